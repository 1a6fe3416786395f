package net.minecraft.world;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Stand-in for Minecraft's World: its players and its saved data, kept in memory and in
 * <world folder>/data/<name>.dat.
 */
public abstract class World {

    /** playerEntities */
    public List field_73010_i = new ArrayList();
    private final File dataFolder;
    private final Map<String, WorldSavedData> loadedData = new HashMap<>();

    public World(File worldFolder) {
        this.dataFolder = new File(worldFolder, "data");
    }

    /**
     * loadItemData: the data stored under that name, loaded from the save folder if not yet in
     * memory, else null.
     */
    public WorldSavedData func_72943_a(Class<? extends WorldSavedData> clazz, String name) {
        WorldSavedData data = this.loadedData.get(name);
        File file = new File(this.dataFolder, name + ".dat");
        if (data == null && file.isFile()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                data = clazz.getConstructor(String.class).newInstance(name);
                data.func_76184_a(NBTTagCompound.read(in));
            } catch (ReflectiveOperationException | IOException e) {
                throw new RuntimeException("Could not load " + file, e);
            }
            this.loadedData.put(name, data);
        }
        return data;
    }

    /** setItemData */
    public void func_72823_a(String name, WorldSavedData data) {
        this.loadedData.put(name, data);
    }

    /** getChunkFromChunkCoords: there is no terrain here, so there is nothing to load. */
    public void func_72938_d(int chunkX, int chunkZ) {
    }

    /** (host) A world save: writes each dirty data and clears its dirty flag. */
    public void saveAllData() throws IOException {
        for (Map.Entry<String, WorldSavedData> entry : this.loadedData.entrySet()) {
            if (entry.getValue().func_76188_b()) {
                this.dataFolder.mkdirs();
                NBTTagCompound compound = new NBTTagCompound();
                entry.getValue().func_76187_b(compound);
                try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(this.dataFolder, entry.getKey() + ".dat")))) {
                    compound.write(out);
                }
                entry.getValue().func_76186_a(false);
            }
        }
    }
}
