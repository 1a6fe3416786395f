package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.util.IChatComponent;

/** Stand-in for Forge's event for chat arriving at the client; cancelled chat is not shown. */
public class ClientChatReceivedEvent extends Event {

    public IChatComponent message;

    public ClientChatReceivedEvent(IChatComponent message) {
        this.message = message;
    }
}
