package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's profile cache: every player who has joined, kept in a file as "uuid name" lines. */
public class PlayerProfileCache {

    private final Map<String, GameProfile> byName = new LinkedHashMap<>();
    private final File file;

    public PlayerProfileCache(File file) {
        this.file = file;
        try {
            if (file.isFile()) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String[] parts = line.split(" ", 2);
                    this.func_152649_a(new GameProfile(UUID.fromString(parts[0]), parts[1]));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** (host) addEntry: also written to the file. */
    public void func_152649_a(GameProfile profile) {
        this.byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
        List<String> lines = new ArrayList<>();
        for (GameProfile known : this.byName.values()) {
            lines.add(known.getId() + " " + known.getName());
        }
        try {
            Files.write(this.file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** getGameProfileForUsername: null when unknown. */
    public GameProfile func_152655_a(String name) {
        // Only names already added are found, unlike Minecraft's cache, which asks the profile
        // service for an unknown name.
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
