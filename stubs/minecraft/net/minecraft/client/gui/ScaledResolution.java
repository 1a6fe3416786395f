package net.minecraft.client.gui;

/** Stand-in for Minecraft's screen size in GUI pixels. */
public class ScaledResolution {

    private final int width;
    private final int height;

    public ScaledResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getScaledWidth */
    public int func_78326_a() {
        return this.width;
    }

    /** getScaledHeight */
    public int func_78328_b() {
        return this.height;
    }
}
