package net.minecraft.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** Stand-in for Minecraft's translation table, filled from the loaded mods' en_US.lang files. */
public class StatCollector {

    private static final Properties TRANSLATIONS = new Properties();

    /** (host) Loads assets/MODID/lang/en_US.lang from the class path, if the mod has one. */
    public static void loadLanguage(String modId) throws IOException {
        try (InputStream in = StatCollector.class.getResourceAsStream("/assets/" + modId + "/lang/en_US.lang")) {
            if (in != null) {
                TRANSLATIONS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        }
    }

    /** (host) translateToLocalFormatted: the key's text, or the key itself, formatted with the arguments. */
    public static String func_74837_a(String key, Object... args) {
        String text = TRANSLATIONS.getProperty(key, key);
        return args.length == 0 ? text : String.format(text, args);
    }
}
