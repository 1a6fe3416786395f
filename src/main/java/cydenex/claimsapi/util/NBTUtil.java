/*
 * Stores ChunkPos values in NBT compounds. A single position is a two-element int array [x, z]
 * under one key. A set is stored as its count under sizeKey plus one array per entry under posKey
 * followed by an index. The read methods reverse this, and readIntPosSet adds into the set the
 * caller gives it.
 */
package cydenex.claimsapi.util;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class NBTUtil {

	public static NBTTagCompound writeChunkPosition(NBTTagCompound tagCompound, String key, ChunkPos toWrite) {
		tagCompound.func_74783_a(key, new int[] {toWrite.getX(), toWrite.getZ()});
		return tagCompound;
	}

	public static ChunkPos readChunkPosition(NBTTagCompound tagCompound, String key) {
		int[] posArray = tagCompound.func_74759_k(key);
		// The stored array must have at least two entries, x first and z second.
		return ChunkPos.fromAbsolute(posArray[0], posArray[1]);
	}

	public static NBTTagCompound writeIntPosSet(NBTTagCompound tagCompound, Set<ChunkPos> posSet, String sizeKey, String posKey) {
		int setSize = posSet.size();
		tagCompound.func_74768_a(sizeKey, setSize);
		for(ChunkPos pos : posSet) {
			// Decrementing before the write makes the indices run from size-1 down to 0. Three
			// entries go under posKey2, posKey1 and posKey0, which matches the 0..size-1 loop in
			// readIntPosSet.
			setSize--;
			tagCompound.func_74783_a(posKey + setSize, new int[] {pos.getX(), pos.getZ()});
		}
		return tagCompound;
	}

	public static void readIntPosSet(Set<ChunkPos> toAddOn, NBTTagCompound compound, String sizeKey, String posKey) {
		int size = compound.func_74762_e(sizeKey);
		for(int i = 0;i < size;i ++) {
			int[] intArray = compound.func_74759_k(posKey + i);
			toAddOn.add(ChunkPos.fromAbsolute(intArray[0], intArray[1]));
		}
	}

	/**
	 * Records map.size() under sizeKey and returns the same compound.
	 */
	public static <K,V> NBTTagCompound writeMap(NBTTagCompound tagCompound, Map<K, V> map, String sizeKey, Function<K, NBTTagCompound> keySerialisation, Function<V, NBTTagCompound> valueSerialisation) {
		int mapSize = map.size();
		tagCompound.func_74768_a(sizeKey, mapSize);
		NBTTagList mapList = new NBTTagList();
		//TODO - Need a way to store two NBTTags in a list or have a NBTTag wrapper type thing.
		return tagCompound;
	}
	
	
	
}
