package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/** Stand-in for Minecraft's Entity: a place in a world, and what it rides. */
public abstract class Entity {

    /** worldObj */
    public World field_70170_p;
    /** posX, posY, posZ */
    public double field_70165_t, field_70163_u, field_70161_v;
    /** chunkCoordX, chunkCoordZ: follow the position. */
    public int field_70176_ah, field_70164_aj;
    /** ridingEntity */
    public Entity field_70154_o;

    public Entity(World world) {
        this.field_70170_p = world;
    }

    /** (host) setPosition: moves the entity; the chunk coordinates follow. */
    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        this.field_70176_ah = MathHelper.func_76128_c(x) >> 4;
        this.field_70164_aj = MathHelper.func_76128_c(z) >> 4;
    }

    /** mountEntity: null dismounts. */
    public void func_70078_a(Entity entity) {
        this.field_70154_o = entity;
    }

    /** getUniqueID */
    public abstract UUID func_110124_au();

    /** (Forge) the same UUID for a player. */
    public UUID getPersistentID() {
        return this.func_110124_au();
    }
}
