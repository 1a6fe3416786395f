package journeymap.client.io;

import java.io.File;

import net.minecraft.client.Minecraft;

/** Stand-in for JourneyMap's file handler. Nothing is written to the folder here. */
public class FileHandler {

    public static File getJMWorldDir(Minecraft minecraft) {
        return new File("journeymap");
    }
}
