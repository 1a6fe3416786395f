package journeymap.client.data;

import journeymap.client.model.ChunkMD;

import net.minecraft.world.ChunkCoordIntPair;

/** Stand-in for JourneyMap's data cache: every chunk has its data. */
public class DataCache {

    private static final DataCache INSTANCE = new DataCache();

    public static DataCache instance() {
        return INSTANCE;
    }

    public ChunkMD getChunkMD(ChunkCoordIntPair coord) {
        return new ChunkMD(coord);
    }
}
