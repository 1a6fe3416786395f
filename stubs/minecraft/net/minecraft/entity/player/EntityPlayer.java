package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** Stand-in for Minecraft's EntityPlayer: a named player whose chat is printed as "NAME: text". */
public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {

    private final GameProfile gameProfile;
    /** (host) the item in the player's hand, or null. */
    public ItemStack heldItem;
    /** (host) the operator level: 0 for none, 4 for every command. */
    public int opLevel;

    public EntityPlayer(World world, GameProfile gameProfile) {
        super(world);
        this.gameProfile = gameProfile;
    }

    @Override
    public UUID func_110124_au() {
        return this.gameProfile.getId();
    }

    /** (Forge) the player's name. */
    public String getDisplayName() {
        return this.gameProfile.getName();
    }

    /** getCurrentEquippedItem */
    public ItemStack func_70694_bm() {
        return this.heldItem;
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        System.out.println(this.getDisplayName() + ": " + message.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return this.opLevel >= level;
    }

    @Override
    public World func_130014_f_() {
        return this.field_70170_p;
    }
}
