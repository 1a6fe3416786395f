package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;

/** Stand-in for Forge's player events. */
public class PlayerEvent extends Event {

    /**
     * Forge's PlayerEvent extends LivingEvent, not Event directly.
     */
    public final EntityPlayer entityPlayer;

    public PlayerEvent(EntityPlayer player) {
        this.entityPlayer = player;
    }
}
