package net.minecraft.world;

import net.minecraft.nbt.NBTTagCompound;

/** Stand-in for Minecraft's WorldSavedData: saved at the next world save once marked dirty. */
public abstract class WorldSavedData {

    private boolean dirty;

    public WorldSavedData(String name) {
    }

    /** readFromNBT */
    public abstract void func_76184_a(NBTTagCompound compound);

    /** writeToNBT */
    public abstract void func_76187_b(NBTTagCompound compound);

    /** markDirty */
    public void func_76185_a() {
        this.dirty = true;
    }

    /** (host) setDirty */
    public void func_76186_a(boolean dirty) {
        this.dirty = dirty;
    }

    /** (host) isDirty */
    public boolean func_76188_b() {
        return this.dirty;
    }
}
