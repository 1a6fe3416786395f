package net.minecraft.world;

/** Stand-in for Minecraft's chunk coordinates. */
public class ChunkCoordIntPair {

    /** chunkXPos, chunkZPos */
    public final int field_77276_a, field_77275_b;

    public ChunkCoordIntPair(int chunkX, int chunkZ) {
        this.field_77276_a = chunkX;
        this.field_77275_b = chunkZ;
    }
}
