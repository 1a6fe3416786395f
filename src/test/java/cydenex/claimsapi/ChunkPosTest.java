/*
 * Checks that ChunkPos.toPair floors into chunks on both sides of zero and that chunk distance is
 * Euclidean.
 */
package cydenex.claimsapi.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.util.Vec3;

import org.junit.jupiter.api.Test;

class ChunkPosTest {

    @Test
    void blockCoordinatesFloorIntoChunksOnBothSidesOfZero() {
        // -0.5 floors to -1, not 0, so it lands in chunk -1.
        assertEquals(ChunkPos.fromAbsolute(-1, -1), ChunkPos.toPair(-0.5, -0.5));
        assertEquals(ChunkPos.fromAbsolute(-1, -1), ChunkPos.toPair(Vec3.func_72443_a(-0.5, 64, -0.5)));
        assertEquals(ChunkPos.fromAbsolute(-1, -2), ChunkPos.toPair(-16, -17));
        assertEquals(ChunkPos.fromAbsolute(0, 1), ChunkPos.toPair(15.9, 16.0));
        // The two chunks lie 3 and 4 apart, giving 5.0.
        assertEquals(5.0, ChunkPos.fromAbsolute(-1, -1).getDistanceTo(ChunkPos.fromAbsolute(2, 3)));
    }
}
