/*
 * An immutable chunk coordinate used as a hash key and a sort key. The toPair factories turn block
 * coordinates into chunk coordinates by flooring and shifting right by 4, while fromAbsolute takes
 * chunk coordinates as they are. equals compares x and z, and compareTo orders by z, then x.
 */
package cydenex.claimsapi.util;

import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class ChunkPos implements Comparable<ChunkPos>{

	private final int x;
	private final int z;
	private final int hashCode;

	private ChunkPos(int x, int z) {
		this.x = x;
		this.z = z;
		// Computed once and depends only on x and z, so equal positions always hash alike.
		// Example: (1, 2) gives (1 + 2 + 4)^3 = 343.
		this.hashCode = (int)Math.pow(x * x + x * z + z * z, 3);
	}

	public static ChunkPos fromAbsolute(int chunkX, int chunkZ) {
		return new ChunkPos(chunkX, chunkZ);
	}

	public static ChunkPos toPair(Vec3 vec) {
		return toPair(MathHelper.func_76128_c(vec.field_72450_a), MathHelper.func_76128_c(vec.field_72449_c));
	}

	public static ChunkPos toPair(int x, int z) {
		// The arithmetic shift floors: block -1 falls in chunk -1, and block 17 falls in chunk 1.
		return new ChunkPos(x >> 4, z >> 4);
	}

	public static ChunkPos toPair(double x, double z) {
		// Flooring first puts -0.5 in chunk -1, as the Vec3 overload does.
		return toPair(MathHelper.func_76128_c(x), MathHelper.func_76128_c(z));
	}

	public int getZ() {
		return this.z;
	}

	public int getX() {
		return this.x;
	}


	@Override
	public boolean equals(Object obj) {
		if(obj instanceof ChunkPos) {
			ChunkPos pos = (ChunkPos)obj;
			return pos.getX() == this.getX() && pos.getZ() == this.getZ();
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return this.hashCode;
	}

	public double getDistanceTo(ChunkPos other) {
		int dx = other.x - this.x;
		int dz = other.z - this.z;
		// Straight-line distance in chunks: from (0, 0) to (3, 4) it is 5.
		return Math.sqrt((dx * dx) + (dz * dz));
	}

	@Override
	public String toString() {
		return String.format("ChunkPos[x: %s, z:%s]", this.x, this.z);
	}

	public String realString() {
		// Shifts back to the block coordinates of the chunk's corner: chunk (-1, 2) prints as
		// [-16, 32].
		return String.format("[%s, %s]", this.getX() << 4, this.getZ() << 4);
	}

	/**
	 * Orders by z first, then by x.
	 */
	@Override
	public int compareTo(ChunkPos other) {
		if (this.z == other.z) {
			return Integer.compare(this.x, other.x);
		} else {
			return Integer.compare(this.z, other.z);
		}
	}
}
