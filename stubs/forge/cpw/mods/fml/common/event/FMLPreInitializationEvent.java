package cpw.mods.fml.common.event;

import cpw.mods.fml.relauncher.Side;

/** Stand-in for FML's pre-initialisation event. */
public class FMLPreInitializationEvent {

    /**
     * Unlike Forge's, this offers no config files.
     */
    private final Side side;

    public FMLPreInitializationEvent(Side side) {
        this.side = side;
    }

    public Side getSide() {
        return this.side;
    }
}
