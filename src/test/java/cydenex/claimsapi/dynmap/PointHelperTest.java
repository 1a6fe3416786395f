/*
 * Tests PointHelper.createList, which turns a set of chunk-corner points into the outline of the
 * area in order. The outline starts at the lowest corner and goes first along x, then round the
 * area.
 */
package cydenex.claimsapi.dynmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydenex.claimsapi.util.ChunkPos;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PointHelperTest {

    /** The corners of each chunk, as ApiListener adds them. */
    private static Set<ChunkPos> corners(int[]... chunks) {
        // Chunk cx,cz adds cx..cx+1 by cz..cz+1. Shared corners collapse in the set, so the 3x3
        // block gives 16 points.
        Set<ChunkPos> corners = new HashSet<>();
        for (int[] chunk : chunks) {
            for (int dx = 0; dx <= 1; dx++) {
                for (int dz = 0; dz <= 1; dz++) {
                    corners.add(ChunkPos.fromAbsolute(chunk[0] + dx, chunk[1] + dz));
                }
            }
        }
        return corners;
    }

    @Test
    void outlineDropsInnerAndStraightEdgeCornersAndGoesRoundTheArea() {
        List<ChunkPos> square = PointHelper.createList(corners(new int[]{0, 0}, new int[]{1, 0}, new int[]{2, 0}, new int[]{0, 1}, new int[]{1, 1},
                new int[]{2, 1}, new int[]{0, 2}, new int[]{1, 2}, new int[]{2, 2}));
        // For the 3x3 block, only the four outer corners are kept.
        assertEquals(Arrays.asList(ChunkPos.fromAbsolute(0, 0), ChunkPos.fromAbsolute(3, 0), ChunkPos.fromAbsolute(3, 3), ChunkPos.fromAbsolute(0, 3)), square);

        List<ChunkPos> pair = PointHelper.createList(corners(new int[]{0, 0}, new int[]{1, 0}));
        // For two chunks in a row, the middle points 1,0 and 1,1 stay. This is the six-point
        // outline that DynmapJobsTest expects for home after its second claim.
        assertEquals(Arrays.asList(ChunkPos.fromAbsolute(0, 0), ChunkPos.fromAbsolute(1, 0), ChunkPos.fromAbsolute(2, 0),
                ChunkPos.fromAbsolute(2, 1), ChunkPos.fromAbsolute(1, 1), ChunkPos.fromAbsolute(0, 1)), pair);

        List<ChunkPos> single = PointHelper.createList(corners(new int[]{31, -19}));
        assertEquals(Arrays.asList(ChunkPos.fromAbsolute(31, -19), ChunkPos.fromAbsolute(32, -19), ChunkPos.fromAbsolute(32, -18),
                ChunkPos.fromAbsolute(31, -18)), single);

        // This is an L of three chunks. The outline has eight points and runs 6,12 → 8,12 → 8,14 →
        // 6,13.
        List<ChunkPos> l = PointHelper.createList(corners(new int[]{6, 12}, new int[]{7, 12}, new int[]{7, 13}));
        assertEquals(Arrays.asList(ChunkPos.fromAbsolute(6, 12), ChunkPos.fromAbsolute(7, 12), ChunkPos.fromAbsolute(8, 12),
                ChunkPos.fromAbsolute(8, 13), ChunkPos.fromAbsolute(8, 14), ChunkPos.fromAbsolute(7, 14), ChunkPos.fromAbsolute(7, 13),
                ChunkPos.fromAbsolute(6, 13)), l);
    }

    @Test
    void aCornerMissingAnEdgeNeighbourStaysOnTheOutlineThoughAllItsDiagonalsAreCorners() {
        // At 7,13, the diagonals 6,12, 8,12, 6,14 and 8,14 are all corners, but no chunk gives
        // 8,13.
        Set<ChunkPos> zigzag = corners(new int[]{6, 12}, new int[]{7, 11}, new int[]{5, 13}, new int[]{6, 14}, new int[]{7, 14});
        assertTrue(PointHelper.createList(zigzag).contains(ChunkPos.fromAbsolute(7, 13)));
    }
}
