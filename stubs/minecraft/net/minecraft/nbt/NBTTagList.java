package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's NBTTagList, holding compounds. */
public class NBTTagList extends NBTBase {

    final List<NBTBase> tagList = new ArrayList<>();

    /** tagCount */
    public int func_74745_c() {
        return this.tagList.size();
    }

    /** getCompoundTagAt */
    public NBTTagCompound func_150305_b(int index) {
        // An index out of range throws here, unlike Minecraft, which returns an empty compound.
        return (NBTTagCompound) this.tagList.get(index);
    }

    /** appendTag */
    public void func_74742_a(NBTBase tag) {
        this.tagList.add(tag);
    }
}
