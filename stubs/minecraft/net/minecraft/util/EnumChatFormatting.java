package net.minecraft.util;

/** Stand-in for Minecraft's chat colours: the ones the mod uses. */
public enum EnumChatFormatting {
    BLUE, RED
}
