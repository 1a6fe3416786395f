package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Stand-in for Minecraft's server-side player. Chat sent to the player whose client runs in this
 * process passes that client's ClientChatReceivedEvent first, as it would on arrival.
 */
public class EntityPlayerMP extends EntityPlayer {

    public EntityPlayerMP(WorldServer world, GameProfile gameProfile) {
        super(world, gameProfile);
    }

    /** getServerForPlayer */
    public WorldServer func_71121_q() {
        return (WorldServer) this.field_70170_p;
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft != null && minecraft.field_71439_g != null && minecraft.field_71439_g.func_110124_au().equals(this.func_110124_au())) {
            ClientChatReceivedEvent event = new ClientChatReceivedEvent(message);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                return;
            }
            message = event.message;
        }
        super.func_145747_a(message);
    }
}
