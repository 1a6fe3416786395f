package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft's NBT tag. Compounds and lists are the only tag objects; the plain values
 * they hold (String, Integer, int[]) are written with a type byte of their own. Any byte format does.
 */
public abstract class NBTBase {

    /** (host) Writes a value of a compound or a list: its type byte, then the value. */
    static void writeValue(DataOutput out, Object value) throws IOException {
        if (value instanceof String) {
            out.writeByte(8);
            out.writeUTF((String) value);
        } else if (value instanceof Integer) {
            out.writeByte(3);
            out.writeInt((Integer) value);
        } else if (value instanceof int[]) {
            out.writeByte(11);
            out.writeInt(((int[]) value).length);
            for (int i : (int[]) value) {
                out.writeInt(i);
            }
        } else if (value instanceof NBTTagCompound) {
            out.writeByte(10);
            Map<String, Object> map = ((NBTTagCompound) value).tagMap;
            out.writeInt(map.size());
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                out.writeUTF(entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            out.writeByte(9);
            List<NBTBase> list = ((NBTTagList) value).tagList;
            out.writeInt(list.size());
            for (NBTBase tag : list) {
                writeValue(out, tag);
            }
        }
    }

    /** (host) Reads what writeValue wrote. */
    static Object readValue(DataInput in) throws IOException {
        byte type = in.readByte();
        switch (type) {
            case 8:
                return in.readUTF();
            case 3:
                return in.readInt();
            case 11: {
                int[] array = new int[in.readInt()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = in.readInt();
                }
                return array;
            }
            case 10: {
                NBTTagCompound compound = new NBTTagCompound();
                int size = in.readInt();
                for (int i = 0; i < size; i++) {
                    compound.tagMap.put(in.readUTF(), readValue(in));
                }
                return compound;
            }
            case 9: {
                NBTTagList list = new NBTTagList();
                int size = in.readInt();
                for (int i = 0; i < size; i++) {
                    list.tagList.add((NBTBase) readValue(in));
                }
                return list;
            }
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
