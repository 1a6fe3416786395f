package org.dynmap;

/** Stand-in for Dynmap's API listener: told once Dynmap's API is up. */
public abstract class DynmapCommonAPIListener {

    /** (host) Dynmap's API, set when Dynmap is up; null while it is not. */
    public static DynmapCommonAPI api;

    /** Calls apiEnabled at once when Dynmap is up. */
    public static void register(DynmapCommonAPIListener listener) {
        if (api != null) {
            listener.apiEnabled(api);
        }
    }

    public abstract void apiEnabled(DynmapCommonAPI api);
}
