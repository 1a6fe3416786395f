package net.minecraftforge.common.util;

/** Stand-in for Forge's Constants: the NBT tag type ids the mod names. */
public class Constants {

    public static class NBT {
        public static final int TAG_COMPOUND = 10;
    }
}
