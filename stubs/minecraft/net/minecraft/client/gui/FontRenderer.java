package net.minecraft.client.gui;

/** Stand-in for Minecraft's font: 6 pixels a character; drawn text is printed on a "screen:" line. */
public class FontRenderer {

    /** getStringWidth */
    public int func_78256_a(String text) {
        return text.length() * 6;
    }

    /** drawString: returns the x after the text. */
    public int func_78276_b(String text, int x, int y, int colour) {
        System.out.println(String.format("screen: %s at %d %d colour %06X", text, x, y, colour & 0xFFFFFF));
        return x + this.func_78256_a(text);
    }
}
