package journeymap.client.model;

/** Stand-in for JourneyMap's map type: the day map of a dimension. */
public class MapType {

    private final int dimension;

    private MapType(int dimension) {
        this.dimension = dimension;
    }

    public static MapType day(int dimension) {
        return new MapType(dimension);
    }
}
