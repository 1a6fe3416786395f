package journeymap.client.waypoint;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.model.Waypoint;

/** Stand-in for JourneyMap's waypoint store: keeps each saved waypoint and prints it. */
public class WaypointStore {

    private static final WaypointStore INSTANCE = new WaypointStore();
    private final List<Waypoint> waypoints = new ArrayList<>();

    public static WaypointStore instance() {
        return INSTANCE;
    }

    public void save(Waypoint waypoint) {
        this.waypoints.add(waypoint);
        System.out.println("journeymap: waypoint " + waypoint);
    }
}
