package net.minecraft.util;

/** Stand-in for Minecraft's chat style: only its colour. */
public class ChatStyle {

    private EnumChatFormatting color;

    /** setColor: returns this. */
    public ChatStyle func_150238_a(EnumChatFormatting color) {
        this.color = color;
        return this;
    }
}
