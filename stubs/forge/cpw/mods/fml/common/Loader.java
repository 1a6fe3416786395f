package cpw.mods.fml.common;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for FML's Loader: which mods the game was started with. */
public class Loader {

    /** (host) the ids of the installed mods. */
    public static final Set<String> MODS = new HashSet<>();

    public static boolean isModLoaded(String modId) {
        return MODS.contains(modId);
    }
}
