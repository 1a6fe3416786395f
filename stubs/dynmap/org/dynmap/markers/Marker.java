package org.dynmap.markers;

/** Stand-in for Dynmap's point marker. */
public class Marker extends GenericMarker {

    /**
     * Unlike Dynmap's, this keeps no label, world or icon.
     */
    private final double x;
    private final double y;
    private final double z;

    Marker(String id, MarkerSet set, double x, double y, double z) {
        super(id, set);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }
}
