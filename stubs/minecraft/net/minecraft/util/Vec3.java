package net.minecraft.util;

/** Stand-in for Minecraft's Vec3: the x and z the mod reads. */
public class Vec3 {

    /** xCoord */
    public final double field_72450_a;
    /** zCoord */
    public final double field_72449_c;

    private Vec3(double x, double z) {
        this.field_72450_a = x;
        this.field_72449_c = z;
    }

    /** createVectorHelper */
    public static Vec3 func_72443_a(double x, double y, double z) {
        return new Vec3(x, z);
    }
}
