package org.dynmap.markers;

/** Stand-in for Dynmap's area marker: a polygon with its styles. */
public class AreaMarker extends GenericMarker {

    AreaMarker(String id, MarkerSet set) {
        super(id, set);
    }

    /**
     * Only prints; Dynmap's marker keeps the style for drawing.
     */
    public void setFillStyle(double opacity, int colour) {
        System.out.println(String.format("dynmap: area %s fill %s %06X", this.getMarkerID(), opacity, colour & 0xFFFFFF));
    }

    public void setLineStyle(int weight, double opacity, int colour) {
        System.out.println(String.format("dynmap: area %s line %d %s %06X", this.getMarkerID(), weight, opacity, colour & 0xFFFFFF));
    }
}
