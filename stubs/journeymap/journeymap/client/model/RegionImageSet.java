/*
 * Keeps one image per chunk key, ignoring the map type; setting an image prints its top-left
 * pixel.
 */
package journeymap.client.model;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for JourneyMap's images of a region: one 16x16 image a chunk, blank at first. */
public class RegionImageSet {

    private final Map<String, BufferedImage> images = new HashMap<>();

    public BufferedImage getChunkImage(ChunkMD chunk, MapType mapType) {
        return this.images.computeIfAbsent(key(chunk), key -> new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }

    public void setChunkImage(ChunkMD chunk, MapType mapType, BufferedImage image) {
        this.images.put(key(chunk), image);
        System.out.println(String.format("journeymap: chunk %s pixel %08X", key(chunk), image.getRGB(0, 0)));
    }

    private static String key(ChunkMD chunk) {
        return chunk.coord.field_77276_a + "," + chunk.coord.field_77275_b;
    }
}
