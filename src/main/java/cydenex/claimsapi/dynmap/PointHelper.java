package cydenex.claimsapi.dynmap;

import cydenex.claimsapi.util.ChunkPos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PointHelper {

    /** Returns a sorted list from the set of positions that are given. */
    public static List<ChunkPos> createList(Set<ChunkPos> positions) {
        // The steps run in order: interior points removed, then straight-edge points, then the
        // angular sort.
        Map<ChunkPos, List<ChunkPos>> graph = removeInnerPoints(positions);
        removeFlatLines(graph);
        ArrayList<ChunkPos> keys = new ArrayList<>(graph.keySet());
        return sortClockwise(keys);
    }


    /**
     * Sorts the polygon in clockwise order; this is done to prevent problems later on when turning it into a
     * polygon.
     *
     * @param polygon The polygon that needs to be prepared for the handling.
     * @return The sorted list of polygons in clockwise order.
     */
    public static List<ChunkPos> sortClockwise(List<ChunkPos> polygon) {
        // The centroid is the exact mean of the points, kept as doubles.
        double cx = 0.0D, cz = 0.0D;

        for (ChunkPos p : polygon) {
            cx += p.getX();
            cz += p.getZ();
        }

        cx /= polygon.size();
        cz /= polygon.size();

        final double centroidX = cx, centroidZ = cz;

        // Sorts by ascending atan2 angle around the centroid. Points at equal angles are ordered
        // nearest first.
        Collections.sort(polygon, new Comparator<ChunkPos>() {
            @Override
            public int compare(ChunkPos p1, ChunkPos p2) {
                double angle1 = Math.atan2(p1.getZ() - centroidZ, p1.getX()
                        - centroidX);
                double angle2 = Math.atan2(p2.getZ() - centroidZ, p2.getX() - centroidX);

                if (angle1 < angle2) {
                    return -1;
                }

                if (angle1 > angle2) {
                    return 1;
                }

                double dist1 = Math.hypot(p1.getX() - centroidX, p1.getZ() - centroidZ);
                double dist2 = Math.hypot(p2.getX() - centroidX, p2.getZ() - centroidZ);

                return Double.compare(dist1, dist2);
            }
        });

        return polygon;
    }

    /**
     * Removes all the inner points from a set of points.
     *
     * The order the algorithm works in is as follows:
     * - Add all the given points, mapping them to empty lists.
     * - For each point, add the points that are directly adjacent to it (distance 1) to its list.
     * - Collect every point that has all four diagonal and all four adjacent neighbours in the set.
     * - Remove those points from the mapping and from every connection-list, returning the mapping.
     *
     * @param points The points to build the mapping from.
     * @return The mapped data.
     */
    public static Map<ChunkPos, List<ChunkPos>> removeInnerPoints(Set<ChunkPos> points) {
        List<ChunkPos> removals = new ArrayList<>();
        Map<ChunkPos, List<ChunkPos>> graph = new HashMap<>();

        for (ChunkPos pos : points) {
            graph.put(pos, new ArrayList<>());

            for (ChunkPos other : points) {
                // Links only edge-adjacent points (Manhattan distance 1), never diagonal ones.
                // Every pair is compared, so the cost is O(n²).
                if (Math.abs(Math.abs(pos.getX() - other.getX()) + Math.abs(pos.getZ() - other.getZ())) == 1) {
                    graph.computeIfPresent(pos, (key, value) -> {
                        value.add(other);
                        return value;
                    });
                }
            }

        }

        for (ChunkPos chunkPos : graph.keySet()) {
            ChunkPos topLeft = ChunkPos.fromAbsolute(chunkPos.getX() - 1, chunkPos.getZ() + 1);
            ChunkPos topRight = ChunkPos.fromAbsolute(chunkPos.getX() + 1, chunkPos.getZ() + 1);
            ChunkPos botLeft = ChunkPos.fromAbsolute(chunkPos.getX() - 1, chunkPos.getZ() - 1);
            ChunkPos botRight = ChunkPos.fromAbsolute(chunkPos.getX() + 1, chunkPos.getZ() - 1);

            // A point counts as interior when all four diagonal neighbours and all four edge
            // neighbours are present.
            if (graph.containsKey(topLeft) && graph.containsKey(topRight) && graph.containsKey(botLeft)
                    && graph.containsKey(botRight) && graph.get(chunkPos).size() == 4) {
                removals.add(chunkPos);
            }
        }

        for (ChunkPos pos : removals) {
            graph.remove(pos);
        }

        for (ChunkPos chunkPos : graph.keySet()) {
            // Removed points are also dropped from every connection list, so isFlat sees only
            // surviving neighbours.
            graph.get(chunkPos).removeAll(removals);
        }
        return graph;
    }

    /** Removes all flat lines from the mapping stored. */
    public static void removeFlatLines(Map<ChunkPos, List<ChunkPos>> graph) {
        // Keys to remove are collected first, because removing entries while iterating entrySet
        // would throw ConcurrentModificationException.
        List<ChunkPos> removals = new ArrayList<>();
        for (Map.Entry<ChunkPos, List<ChunkPos>> entry : graph.entrySet()) {
            if (isFlat(entry.getKey(), entry.getValue())) {
                removals.add(entry.getKey());
            }
        }

        for (ChunkPos pos : removals) {
            graph.remove(pos);
        }
    }

    /** Returns whether the given point is on a flat line or not. */
    public static boolean isFlat(ChunkPos pos, List<ChunkPos> connections) {
        // A point counts as flat only when it has exactly two neighbours sharing one row or
        // column, such as (1,0) between (0,0) and (2,0).
        return connections.size() == 2 && areFlat(pos, connections.get(0), connections.get(1));
    }

    /** Returns whether the 3 chunkpositions share the same X or the same Z coordinate. */
    public static boolean areFlat(ChunkPos a, ChunkPos b, ChunkPos c) {
        if (a.getX() == b.getX() && b.getX() == c.getX()) {
            return true;
        }

        return a.getZ() == b.getZ() && b.getZ() == c.getZ();
    }
}
