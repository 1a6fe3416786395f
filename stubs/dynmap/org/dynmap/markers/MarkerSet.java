package org.dynmap.markers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** Stand-in for Dynmap's MarkerSet: point and area markers by id. */
public class MarkerSet {

    private final Map<String, Marker> markers = new LinkedHashMap<>();
    private final Map<String, AreaMarker> areaMarkers = new LinkedHashMap<>();

    /** Null when the id is taken. */
    public Marker createMarker(String id, String label, String world, double x, double y, double z, MarkerIcon icon, boolean persistent) {
        if (this.markers.containsKey(id)) {
            return null;
        }
        Marker marker = new Marker(id, this, x, y, z);
        this.markers.put(id, marker);
        // Prints each new marker, which Dynmap does not; the tests read these lines.
        System.out.println(String.format("dynmap: marker %s \"%s\" in %s at %s %s %s", id, label, world, x, y, z));
        return marker;
    }

    /** Null when the id is taken. */
    public AreaMarker createAreaMarker(String id, String label, boolean markup, String world, double[] x, double[] z, boolean persistent) {
        if (this.areaMarkers.containsKey(id)) {
            return null;
        }
        AreaMarker marker = new AreaMarker(id, this);
        this.areaMarkers.put(id, marker);
        System.out.println(String.format("dynmap: area %s \"%s\" in %s x %s z %s", id, label, world, Arrays.toString(x), Arrays.toString(z)));
        return marker;
    }

    public Marker findMarker(String id) {
        return this.markers.get(id);
    }

    public AreaMarker findAreaMarker(String id) {
        return this.areaMarkers.get(id);
    }

    /** A copy of the point markers; what is removed from it is deleted. */
    public Set<Marker> getMarkers() {
        return new DeletingSet<>(this.markers);
    }

    /** A copy of the area markers; what is removed from it is deleted. */
    public Set<AreaMarker> getAreaMarkers() {
        return new DeletingSet<>(this.areaMarkers);
    }

    void remove(GenericMarker marker) {
        this.markers.remove(marker.getMarkerID(), marker);
        this.areaMarkers.remove(marker.getMarkerID(), marker);
    }

    /**
     * removeIf here also deletes each matching marker from the set. Dynmap's getMarkers gives a
     * plain copy, and changing that copy reaches no set.
     */
    private static final class DeletingSet<T extends GenericMarker> extends HashSet<T> {

        DeletingSet(Map<String, T> markers) {
            super(markers.values());
        }

        @Override
        public boolean removeIf(Predicate<? super T> filter) {
            boolean removed = false;
            for (T marker : this) {
                if (filter.test(marker)) {
                    marker.deleteMarker();
                    removed = true;
                }
            }
            return super.removeIf(filter) || removed;
        }
    }
}
