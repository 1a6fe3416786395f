package net.minecraft.util;

/** Stand-in for Minecraft's chat message. */
public interface IChatComponent {

    /** setChatStyle: returns this. */
    IChatComponent func_150255_a(ChatStyle style);

    /** getUnformattedText */
    String func_150260_c();
}
