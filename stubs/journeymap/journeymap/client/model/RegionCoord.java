package journeymap.client.model;

import java.io.File;

/** Stand-in for JourneyMap's region coordinates: 32 by 32 chunks a region. */
public class RegionCoord {

    final String key;

    private RegionCoord(String key) {
        this.key = key;
    }

    public static RegionCoord fromChunkPos(File worldDir, MapType mapType, int chunkX, int chunkZ) {
        return new RegionCoord((chunkX >> 5) + "," + (chunkZ >> 5));
    }
}
