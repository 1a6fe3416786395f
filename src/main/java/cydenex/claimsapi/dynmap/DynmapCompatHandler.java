package cydenex.claimsapi.dynmap;

import org.dynmap.DynmapCommonAPIListener;

/**
 * The class that handles the compatibility system between dynmap and this mod; it interacts with the
 * {@code ApiListener}.
 */
public class DynmapCompatHandler {

    /**
     * The function in question that adds the markers; these markers represent all the polygons also saved
     * within this mod.
     */
    public static void updateFaction(String faction) {
        // Delegates to ApiListener. Dynmap must already have delivered its API, because
        // generateMarker uses it.
        ApiListener.updateFaction(faction);
    }

    /** The function that reloads everything used within the ApiListener. */
    public static void reloadEverything() {
        ApiListener.reload();
    }

    /** The function that registers this listener, thus communicating with dynmap. */
    public static void registerDynmapCompat() {
        // Dynmap calls apiEnabled on this listener once its API is ready.
        DynmapCommonAPIListener.register(new ApiListener());
    }
}
