package journeymap.client.forge.helper;

/** Stand-in for JourneyMap's Forge helper. The game here has one world, dimension 0. */
public enum ForgeHelper {
    INSTANCE;

    public int getPlayerDimension() {
        return 0;
    }
}
