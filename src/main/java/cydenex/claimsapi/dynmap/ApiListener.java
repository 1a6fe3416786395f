package cydenex.claimsapi.dynmap;

import cpw.mods.fml.common.Loader;

import cydenex.claimsapi.ClaimsAPI;
import cydenex.claimsapi.api.Base;
import cydenex.claimsapi.api.Faction;
import cydenex.claimsapi.api.IClaimAPI;
import cydenex.claimsapi.crafttweaker.Marker;
import cydenex.claimsapi.util.ChunkPos;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

import org.dynmap.DynmapCommonAPI;
import org.dynmap.DynmapCommonAPIListener;
import org.dynmap.markers.AreaMarker;
import org.dynmap.markers.GenericMarker;

/** Listener that registers Dynmap. All interactions between this mod and dynmap runs through here. */
public class ApiListener extends DynmapCommonAPIListener {

    /** The final world name; what the world is called from Dynmap side. */
    public static final String WORLD_NAME = "earth";

    /** The Dynmap api itself; to interact with it, it needs to be gotten from this variable. */
    public static DynmapCommonAPI api;

    /** Method to update a certain faction by its polygon and name of the factions. */
    public static void updateFaction(String factionName) {
        IClaimAPI claimAPI = ClaimsAPI.getInstance();
        WorldServer world = (WorldServer) MinecraftServer.func_71276_C().func_130014_f_();

        Map<String, Set<ChunkPos>> coords = new HashMap<>();
        Map<String, Integer> colours = new HashMap<>();

        for (Map.Entry<ChunkPos, String> entry : claimAPI.getClaims(world).entrySet()) {
            ChunkPos pos = entry.getKey();
            // Converts chunk to block coordinates. Chunk (3, -2) becomes block (48, -32), the
            // chunk's lowest x and z corner.
            int xPosition = pos.getX() * 16;
            int zPosition = pos.getZ() * 16;

            Base base = claimAPI.getBaseInChunk(xPosition, zPosition, world);
            if (base == null) {
                // Every claim must resolve to a base. One that does not aborts the whole update.
                throw new IllegalStateException(
                        "The Claims API reflects a base that doesn't exist? At position: " + xPosition + " "
                                + zPosition);
            }
            if (!factionName.equals(base.getOwnerFaction())) {
                continue;
            }
            // Keyed by the formatted base name, as that is the first part of the label looked up below.
            colours.put(entry.getValue().substring(0, 1).toUpperCase(Locale.ROOT)
                    + entry.getValue().substring(1).toLowerCase(Locale.ROOT), base.getColour());

            // The label reads "Base, Faction" with each part capitalised, so "harbor" and "REDS"
            // give "Harbor, Reds". An empty base or faction name throws on substring.
            String label = entry.getValue().substring(0, 1).toUpperCase(Locale.ROOT)
                    + entry.getValue().substring(1).toLowerCase(Locale.ROOT)
                    + ", " + factionName.substring(0, 1).toUpperCase(Locale.ROOT)
                    + factionName.substring(1).toLowerCase(Locale.ROOT);
            Set<ChunkPos> toPut = coords.computeIfAbsent(label, (value) -> new HashSet<>());

            // Adds the chunk's four corners in chunk units: (3,-2) adds (3,-2), (4,-2), (3,-1) and
            // (4,-1). Corners shared with neighbouring chunks merge in the set.
            toPut.add(pos);
            toPut.add(ChunkPos.fromAbsolute(pos.getX() + 1, pos.getZ()));
            toPut.add(ChunkPos.fromAbsolute(pos.getX(), pos.getZ() + 1));
            toPut.add(ChunkPos.fromAbsolute(pos.getX() + 1, pos.getZ() + 1));

            coords.put(label, toPut);
        }

        for (Map.Entry<String, Set<ChunkPos>> entry : coords.entrySet()) {
            Set<ChunkPos> coordsList = entry.getValue();

            // Interior and straight-edge corners are dropped, and the remaining corners are
            // ordered by angle around their centroid.
            List<ChunkPos> outputs = PointHelper.createList(coordsList);
            int size = outputs.size();

            double[] xPositions = new double[size];
            double[] zPositions = new double[size];

            for (int i = 0; i < size; i++) {
                ChunkPos accessedPosition = outputs.get(i);

                // Converts the corners back to block coordinates for Dynmap.
                xPositions[i] = accessedPosition.getX() * 16;
                zPositions[i] = accessedPosition.getZ() * 16;
            }

            System.out.println(Arrays.toString(xPositions));
            System.out.println(Arrays.toString(zPositions));

            // The colour is keyed by the label text before its first ", ", which is the formatted
            // base name.
            generateMarker(entry.getKey(), xPositions, zPositions, colours.get(entry.getKey().split(", ")[0]));
        }
    }

    /** The function that generates the marker, resetting previous markers where necessary. */
    private static void generateMarker(String name, double[] xCoords, double[] zCoords, int color) {
        // The marker id is the lower-cased base name, so redrawing a base replaces its old marker.
        // Bases with equal names share one id.
        String[] identifiers = name.split(", ");
        AreaMarker previous = api.getMarkerAPI().getMarkerSet("markers")
                .findAreaMarker(identifiers[0].toLowerCase(Locale.ROOT));
        if (previous != null) {
            previous.deleteMarker();
        }

        AreaMarker marker = api.getMarkerAPI().getMarkerSet("markers")
                .createAreaMarker(identifiers[0].toLowerCase(Locale.ROOT), name, false, ApiListener.WORLD_NAME, xCoords,
                        zCoords, false);

        // Fill is drawn at opacity 0.75, the outline with weight 3 at opacity 0.8, both in the
        // base's colour.
        marker.setFillStyle(0.75, color);
        marker.setLineStyle(3, 0.8, color);
    }

    /**
     * Called by Dynmap once its API is available; stores the API, draws every faction and applies any
     * queued CraftTweaker markers.
     */
    public void apiEnabled(DynmapCommonAPI dynmapCommonAPI) {
        // api must be set before updateFaction runs, because generateMarker reaches Dynmap through
        // it.
        api = dynmapCommonAPI;

        for (Faction faction : ClaimsAPI.getInstance().getFactionList(
                MinecraftServer.func_71276_C().func_71218_a(0))) {
            updateFaction(faction.getUniqueName());
        }

        // Queued script markers are applied only when MineTweaker3 is loaded.
        if (Loader.isModLoaded("MineTweaker3")) {
            Marker.handleQueues();
        }
    }

    /**
     * Function that removes all area markers and draws them again for every faction.
     */
    public static void reload() {
        // This deletes every area marker in the set, including script-added ones, but the loop
        // below redraws only faction markers.
        api.getMarkerAPI().getMarkerSet("markers").getAreaMarkers().forEach(GenericMarker::deleteMarker);

        for (Faction faction : ClaimsAPI.getInstance().getFactionList(
                MinecraftServer.func_71276_C().func_71218_a(0))) {
            updateFaction(faction.getUniqueName());
        }
    }
}
