package cydenex.claimsapi.crafttweaker;

import cydenex.claimsapi.dynmap.ApiListener;

import java.util.Locale;
import java.util.Queue;

import minetweaker.IUndoableAction;
import minetweaker.MineTweakerAPI;

import org.dynmap.jetty.util.ArrayQueue;
import org.dynmap.markers.AreaMarker;

import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenMethod;

@ZenClass("mods.fuldaclaimsapi.DynmapMarkers")
public class Marker {

    /** Cached markers queue. If Dynmap isn't loaded yet, they will be safely stored in here. */
    static Queue<AddMarkerAction> individualMarkers = new ArrayQueue();
    /** Cached area markers queue. If Dynmap isn't loaded yet, they will be safely stored in here. */
    static Queue<AddAreaMarkerAction> areaMarkers = new ArrayQueue();

    /**
     * The function that actually adds the queued markers; called by the API listener once Dynmap is
     * available.
     */
    public static void handleQueues() {
        // Markers apply in FIFO order, and each is dequeued only after apply returns. If apply
        // throws, that action stays at the head of the queue.
        while (!individualMarkers.isEmpty()) {
            MineTweakerAPI.apply(individualMarkers.element());
            individualMarkers.remove();
        }

        // All point markers are applied before any area marker.
        while (!areaMarkers.isEmpty()) {
            MineTweakerAPI.apply(areaMarkers.element());
            areaMarkers.remove();
        }
    }

    /**
     * The function that can be called to register a new marker.
     *
     * Usage example: def registerMarker(id as string, label as string, x as double, y as double, z as double)
     *
     * @param id The id of the marker; used to identify this marker later.
     * @param label The label of the marker.
     * @param x The x position.
     * @param y The y position.
     * @param z The z position.
     */
    @ZenMethod
    public static void registerMarker(String id, String label, double x, double y, double z) {
        // Until Dynmap delivers its API, calls are only queued. They run when apiEnabled calls
        // handleQueues, which happens only if MineTweaker3 is loaded.
        if (ApiListener.api != null) {
            MineTweakerAPI.apply(new AddMarkerAction(id, label, x, y, z));
        } else {
            individualMarkers.add(new AddMarkerAction(id, label, x, y, z));
        }
    }

    /**
     * The function that can be called to add an area marker.
     *
     * Usage example: def registerAreaMarker(id as string, label as string, x as double[], z as double[])
     *
     * @param id The id of the marker; used to identify this marker.
     * @param label The label of the marker itself.
     * @param x  The X corners.
     * @param z  The Z corners.
     */
    @ZenMethod
    public static void registerAreaMarker(String id, String label, double[] x, double[] z) {
        if (ApiListener.api != null) {
            MineTweakerAPI.apply(new AddAreaMarkerAction(id, label, x, z));
        } else {
            areaMarkers.add(new AddAreaMarkerAction(id, label, x, z));
        }
    }

    /** 'private' class that handles the adding and removing of markers. */
    private static class AddMarkerAction implements IUndoableAction {

        /** The ID that identifies the marker. */
        private final String id;
        /** The label which gives the marker its name. */
        private final String label;
        /** The X position of the marker. */
        private final double x;
        /** The Y position of the marker. */
        private final double y;
        /** The Z position of the marker. */
        private final double z;

        /**
         * The constructorfunction of this action.
         *
         * @param id The id of the marker; used to identify this marker later.
         * @param label The label of the marker.
         * @param x The x position.
         * @param y The y position.
         * @param z The z position.
         */
        public AddMarkerAction(String id, String label, double x, double y, double z) {
            // The teleport command looks waypoints up lower-cased, so the id is kept lower-cased.
            this.id = id.toLowerCase(Locale.ROOT);
            this.label = label;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public void apply() {
            // The marker is created in the "markers" set on world "earth", matching
            // ApiListener.WORLD_NAME, with persistence off.
            ApiListener.api.getMarkerAPI().getMarkerSet("markers").createMarker(id, label, "earth", x, y, z, null,
                    false);
            TeleportToWaypointCommand.markers.add(id);
        }

        public boolean canUndo() {
            return true;
        }

        public void undo() {
            // Dynmap removal matches the id ignoring case; the teleport list holds it as kept.
            ApiListener.api.getMarkerAPI().getMarkerSet("markers").getMarkers()
                    .removeIf(marker -> marker.getMarkerID().equalsIgnoreCase(id));
            TeleportToWaypointCommand.markers.remove(id);
        }

        public String describe() {
            return "Adding a marker for city: " + label;
        }

        public String describeUndo() {
            return "Removing a marker for city: " + label;
        }

        public Object getOverrideKey() {
            return null;
        }
    }

    /** 'private' class that handles the adding and removing of areamarkers. */
    private static class AddAreaMarkerAction implements IUndoableAction {

        /** The ID that identifies the marker. */
        private final String id;
        /** The label which gives the marker its name. */
        private final String label;
        /** The X positions that construct the corners of the polygon. */
        private final double[] xPositions;
        /** The Z positions that construct the corners of the polygon. */
        private final double[] zPositions;

        /**
         * The constructorfunction of this action.
         *
         * @param xPositions The X coords of the polygon.
         * @param zPositions The Z coords of the polygon.
         * @param id The id of the marker; used to identify this marker later.
         * @param label The label of the marker.
         */
        public AddAreaMarkerAction(String id, String label, double[] xPositions, double[] zPositions) {
            this.id = id;
            this.label = label;
            // The x and z arrays are kept as given and are paired by index, one entry per polygon
            // corner.
            this.xPositions = xPositions;
            this.zPositions = zPositions;
        }


        public void apply() {
            AreaMarker marker = ApiListener.api.getMarkerAPI().getMarkerSet("markers").createAreaMarker(id, label,
                    false, "earth", xPositions, zPositions, false);
            // Fill and outline colours both come from the id's hashCode, so the same id always
            // gets the same colour.
            marker.setFillStyle(0.35, id.hashCode());
            marker.setLineStyle(3, 0.8, id.hashCode());
        }

        public boolean canUndo() {
            return true;
        }

        public void undo() {
            // Area markers are never put in the teleport list, so undo only changes Dynmap.
            ApiListener.api.getMarkerAPI().getMarkerSet("markers").getAreaMarkers()
                    .removeIf(marker -> marker.getMarkerID().equalsIgnoreCase(id));
        }

        public String describe() {
            return "Adding an area marker with name: " + label;
        }

        public String describeUndo() {
            return "Removing an area marker with name: " + label;
        }

        public Object getOverrideKey() {
            return null;
        }
    }
}
