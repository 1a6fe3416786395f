package journeymap.client.model;

import net.minecraft.world.ChunkCoordIntPair;

/** Stand-in for JourneyMap's chunk data: which chunk it is. */
public class ChunkMD {

    final ChunkCoordIntPair coord;

    public ChunkMD(ChunkCoordIntPair coord) {
        this.coord = coord;
    }
}
