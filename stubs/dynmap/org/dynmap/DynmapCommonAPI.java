package org.dynmap;

import org.dynmap.markers.MarkerAPI;

/** Stand-in for Dynmap's API: only its markers. */
public class DynmapCommonAPI {

    private final MarkerAPI markerAPI = new MarkerAPI();

    public MarkerAPI getMarkerAPI() {
        return this.markerAPI;
    }
}
