package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** Stand-in for Forge's item use events. */
public class PlayerUseItemEvent extends PlayerEvent {

    public final ItemStack item;
    public int duration;

    public PlayerUseItemEvent(EntityPlayer player, ItemStack item, int duration) {
        super(player);
        this.item = item;
        this.duration = duration;
    }

    /** A player starts using an item. */
    public static class Start extends PlayerUseItemEvent {

        /**
         * Forge also has Tick, Stop and Finish subclasses; only Start exists here.
         */
        public Start(EntityPlayer player, ItemStack item, int duration) {
            super(player, item, duration);
        }
    }
}
