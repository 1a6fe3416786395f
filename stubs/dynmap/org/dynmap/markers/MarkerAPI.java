package org.dynmap.markers;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Dynmap's MarkerAPI: its marker sets by id, "markers" being the default one. */
public class MarkerAPI {

    private final Map<String, MarkerSet> sets = new HashMap<>();

    public MarkerAPI() {
        this.sets.put("markers", new MarkerSet());
    }

    public MarkerSet getMarkerSet(String id) {
        return this.sets.get(id);
    }
}
