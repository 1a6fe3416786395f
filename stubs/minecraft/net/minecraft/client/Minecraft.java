package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;

/** Stand-in for the Minecraft client: its own player and its font. */
public class Minecraft {

    private static Minecraft instance;
    /** thePlayer: null until the client's player has joined. */
    public EntityClientPlayerMP field_71439_g;
    /** fontRenderer */
    public final FontRenderer field_71466_p = new FontRenderer();

    public Minecraft() {
        instance = this;
    }

    /** getMinecraft */
    public static Minecraft func_71410_x() {
        return instance;
    }
}
