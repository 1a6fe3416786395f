package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** Stand-in for Forge's block events: a block at x, y, z in a world. Cancelling one stops it. */
public class BlockEvent extends Event {

    public final int x;
    public final int y;
    public final int z;
    public final World world;

    public BlockEvent(int x, int y, int z, World world) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.world = world;
    }

    /** A player breaks the block. */
    public static class BreakEvent extends BlockEvent {

        private final EntityPlayer player;

        public BreakEvent(int x, int y, int z, World world, EntityPlayer player) {
            super(x, y, z, world);
            this.player = player;
        }

        public EntityPlayer getPlayer() {
            return this.player;
        }
    }

    /** A player places the block. */
    public static class PlaceEvent extends BlockEvent {

        public final EntityPlayer player;

        public PlaceEvent(int x, int y, int z, World world, EntityPlayer player) {
            super(x, y, z, world);
            this.player = player;
        }
    }
}
