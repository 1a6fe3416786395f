package org.dynmap.markers;

/** Stand-in for Dynmap's marker: an id in a marker set. */
public abstract class GenericMarker {

    private final String id;
    private final MarkerSet set;

    GenericMarker(String id, MarkerSet set) {
        this.id = id;
        this.set = set;
    }

    public String getMarkerID() {
        return this.id;
    }

    /** Removes the marker from its set. */
    public void deleteMarker() {
        this.set.remove(this);
        System.out.println("dynmap: deleted " + this.id);
    }
}
