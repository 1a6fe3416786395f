package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's profile cache: every player who has joined. */
public class PlayerProfileCache {

    private final Map<String, GameProfile> byName = new LinkedHashMap<>();

    /** (host) addEntry */
    public void func_152649_a(GameProfile profile) {
        this.byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
    }

    /** getGameProfileForUsername: null when unknown. */
    public GameProfile func_152655_a(String name) {
        return this.byName.get(name.toLowerCase(Locale.ROOT));
    }

    /** getProfileByUUID: null when unknown. */
    public GameProfile func_152652_a(UUID id) {
        for (GameProfile profile : this.byName.values()) {
            if (profile.getId().equals(id)) {
                return profile;
            }
        }
        return null;
    }

    /** getUsernames */
    public String[] func_152654_a() {
        String[] names = new String[this.byName.size()];
        int i = 0;
        for (GameProfile profile : this.byName.values()) {
            names[i++] = profile.getName();
        }
        return names;
    }
}
