package cydenex.claimsapi;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import cydenex.claimsapi.api.IClaimAPI;
import cydenex.claimsapi.api.SavedClaimData;
import cydenex.claimsapi.network.ClaimsPacket;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerUseItemEvent;
import net.minecraftforge.event.world.BlockEvent;

/**
 * Where the API's checks take effect: in a claimed chunk, breaking, placing and interacting need
 * the owning faction's BREAK, PLACE and INTERACT, and blacklisted items can't be used or right
 * clicked without INTERACT where the player stands. A player who logs in gets the claim data.
 */
public class EventHandler {

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        EntityPlayerMP player = (EntityPlayerMP) event.getPlayer();
        if (isClaimed(event.x, event.z, event.world) && !ClaimsAPI.getInstance().canPlayerBreak(player, Vec3.func_72443_a(event.x, event.y, event.z))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.PlaceEvent event) {
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        if (isClaimed(event.x, event.z, event.world) && !ClaimsAPI.getInstance().canPlayerPlace(player, Vec3.func_72443_a(event.x, event.y, event.z))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent event) {
        EntityPlayerMP player = (EntityPlayerMP) event.entityPlayer;
        IClaimAPI api = ClaimsAPI.getInstance();
        if (event.action != PlayerInteractEvent.Action.RIGHT_CLICK_AIR && isClaimed(event.x, event.z, event.world) && !api.canPlayerInteract(player, Vec3.func_72443_a(event.x, event.y, event.z))) {
            event.setCanceled(true);
        }
        ItemStack held = player.func_70694_bm();
        if (event.action != PlayerInteractEvent.Action.LEFT_CLICK_BLOCK && held != null && api.isItemInRightClickBlacklist(held.func_77973_b()) && !canInteractWhereStanding(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onItemUse(PlayerUseItemEvent.Start event) {
        EntityPlayerMP player = (EntityPlayerMP) event.entityPlayer;
        if (ClaimsAPI.getInstance().isItemInUseBlacklist(event.item.func_77973_b()) && !canInteractWhereStanding(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Sends the claim data to the player who logged in, as SavedClaimData#func_76185_a does for
     * every player on a change.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        NBTTagCompound tagCompound = new NBTTagCompound();
        SavedClaimData.get(player.func_71121_q()).func_76187_b(tagCompound);
        ClaimsPacket packet = new ClaimsPacket();
        packet.setNBT(tagCompound);
        ClaimsAPI.CHANNEL.sendTo(packet, player);
    }

    private static boolean isClaimed(int x, int z, World world) {
        return ClaimsAPI.getInstance().getFactionInChunk(x, z, (WorldServer) world) != null;
    }

    /**
     * Free land lets anyone interact; claimed land needs INTERACT in the owning faction.
     */
    private static boolean canInteractWhereStanding(EntityPlayerMP player) {
        int x = MathHelper.func_76128_c(player.field_70165_t);
        int z = MathHelper.func_76128_c(player.field_70161_v);
        return !isClaimed(x, z, player.field_70170_p) || ClaimsAPI.getInstance().canPlayerInteract(player, Vec3.func_72443_a(player.field_70165_t, player.field_70163_u, player.field_70161_v));
    }
}
