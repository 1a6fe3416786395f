package net.minecraft.util;

/** Stand-in for Minecraft's chat style; the console shows none. */
public class ChatStyle {

    /** setColor: returns this. */
    public ChatStyle func_150238_a(EnumChatFormatting color) {
        return this;
    }
}
