package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's NBTTagCompound: named values, as set. */
public class NBTTagCompound extends NBTBase {

    final Map<String, Object> tagMap = new LinkedHashMap<>();

    /** getString: "" when missing. */
    public String func_74779_i(String key) {
        Object value = this.tagMap.get(key);
        return value instanceof String ? (String) value : "";
    }

    /** setString */
    public void func_74778_a(String key, String value) {
        this.tagMap.put(key, value);
    }

    /** getInteger: 0 when missing. */
    public int func_74762_e(String key) {
        Object value = this.tagMap.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /** setInteger */
    public void func_74768_a(String key, int value) {
        this.tagMap.put(key, value);
    }

    /** getIntArray: empty when missing. */
    public int[] func_74759_k(String key) {
        Object value = this.tagMap.get(key);
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    /** setIntArray */
    public void func_74783_a(String key, int[] value) {
        this.tagMap.put(key, value);
    }

    /** getTagList: an empty list when missing. Lists here only hold compounds (type 10). */
    public NBTTagList func_150295_c(String key, int type) {
        Object value = this.tagMap.get(key);
        return value instanceof NBTTagList ? (NBTTagList) value : new NBTTagList();
    }

    /** setTag */
    public void func_74782_a(String key, NBTBase tag) {
        this.tagMap.put(key, tag);
    }

    /** (host) Writes this compound. */
    public void write(DataOutput out) throws IOException {
        writeValue(out, this);
    }

    /** (host) Reads a compound that write wrote. */
    public static NBTTagCompound read(DataInput in) throws IOException {
        return (NBTTagCompound) readValue(in);
    }
}
