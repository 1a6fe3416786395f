package journeymap.client.model;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for JourneyMap's cache of region images. */
public class RegionImageCache {

    private static final RegionImageCache INSTANCE = new RegionImageCache();
    private final Map<String, RegionImageSet> sets = new HashMap<>();

    public static RegionImageCache instance() {
        return INSTANCE;
    }

    public RegionImageSet getRegionImageSet(RegionCoord coord) {
        return this.sets.computeIfAbsent(coord.key, key -> new RegionImageSet());
    }

    /** Textures go to the GPU in JourneyMap; there is none here. */
    public void updateTextures(boolean forceFlush, boolean async) {
    }
}
