package journeymap.client.model;

import java.util.Collection;

/** Stand-in for JourneyMap's waypoint. */
public class Waypoint {

    private final String text;

    public Waypoint(String name, int x, int y, int z, boolean enable, int red, int green, int blue, Type type, Origin origin, Integer dimension, Collection<Integer> dimensions) {
        // Enable, type, origin and dimensions are dropped; JourneyMap's Waypoint keeps them.
        this.text = String.format("%s at %d %d %d colour %d %d %d dimension %d", name, x, y, z, red, green, blue, dimension);
    }

    @Override
    public String toString() {
        return this.text;
    }

    public enum Type {
        Normal
    }

    public enum Origin {
        JourneyMap
    }
}
