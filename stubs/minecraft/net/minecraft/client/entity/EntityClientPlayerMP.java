package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** Stand-in for the client's own player. What the client adds to its chat is printed as it is. */
public class EntityClientPlayerMP extends EntityPlayer {

    public EntityClientPlayerMP(World world, GameProfile gameProfile) {
        super(world, gameProfile);
    }
}
