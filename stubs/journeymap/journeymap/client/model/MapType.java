package journeymap.client.model;

/** Stand-in for JourneyMap's map type. Only the day map of the one world is drawn here. */
public class MapType {

    public static MapType day(int dimension) {
        return new MapType();
    }
}
