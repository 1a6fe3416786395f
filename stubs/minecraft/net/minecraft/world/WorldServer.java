package net.minecraft.world;

import java.io.File;

/** Stand-in for Minecraft's server world. */
public class WorldServer extends World {

    public WorldServer(File worldFolder) {
        super(worldFolder);
    }
}
