package cydenex.claimsapi.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import cydenex.claimsapi.api.SavedClaimData;
import cydenex.claimsapi.journeymap.JMCompatHandler;
import cydenex.claimsapi.util.ChunkPos;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants;

import org.lwjgl.opengl.GL11;

/**
 * The eventhandler that receives/handles all the events with both the client and the rendering within
 * the client. It takes care of rendering, chatevents and safety when receiving chatevents.
 */
public class ClientEventHandler {

    /** The clientside map, which saves the positions and its owners (used to draw above the hotbar). */
    public static final Map<ChunkPos, String> clientClaimsMap = new HashMap<>();

    /** The colourmap that clientside saves all the unique names and its preference colours. */
    public static final Map<String, Integer> colourMap = new HashMap<>();

    /**
     * The function that registers the eventhandler on both the Forge and the FML event bus.
     */
    public static void register() {
        // A single instance serves both buses. The handlers keep no instance state, only the two
        // static maps.
        ClientEventHandler handler = new ClientEventHandler();
        MinecraftForge.EVENT_BUS.register(handler);
        FMLCommonHandler.instance().bus().register(handler);
    }

    /**
     * The function that replaces the current client-data using the given NBTCompound. The first part
     * removes all claims from the clientside map and then retrieves the data from the NBTCompound. The
     * second part then proceeds to add the clientside-colours.
     *
     * @param compoundTag The compoundtag given, which are used to set the clientside map using the saved
     *        data.
     */
    public static void resetFromNBT(NBTTagCompound compoundTag) {
        // Both maps are emptied first, so entries missing from the new tag do not survive.
        // JourneyMap colouring below is only ever added to, never cleared here.
        clientClaimsMap.clear();
        colourMap.clear();

        final String COLOUR_KEY = "fuldaclaimsapi_base_colour";
        final String BASE_UNIQUE_NAME = "fuldaclaimsapibase_faction_unique_name";

        {
            /* Gets the data and then puts it all into the clientside map. */

            NBTTagList claimsTagList = compoundTag.func_150295_c(SavedClaimData.CLAIMS_MAP_KEY, Constants.NBT.TAG_COMPOUND);
            // Element i is read under its own key "entry" + i, so each element's key must carry
            // its list index.
            for (int i =0; i < claimsTagList.func_74745_c(); i++) {
                String storedString = claimsTagList.func_150305_b(i).func_74779_i("entry" + i);
                // An empty entry aborts the whole reset by exception. The claims map is then left
                // partly filled and the colour map stays empty.
                if (storedString.equals("")) {
                    throw new RuntimeException("Sizes are wrong yeet");
                }

                // Entry format is "x:z,name". For example, "3:-7,Harbor" maps chunk (3, -7) to
                // "Harbor". A name containing a comma keeps only the text before its first comma.
                String[] pairEntry = storedString.split(",");
                String[] intPosString = pairEntry[0].split(":");

                ChunkPos chunkPos =
                        ChunkPos.fromAbsolute(Integer.parseInt(intPosString[0]), Integer.parseInt(intPosString[1]));
                clientClaimsMap.put(chunkPos, pairEntry[1]);
                if (Loader.isModLoaded("journeymap")) {
                    // The JourneyMap colour is the name's hashCode, not the colour read from the
                    // base list below.
                    JMCompatHandler.colourChunk(chunkPos.getX(), chunkPos.getZ(), pairEntry[1].hashCode());
                }
            }
        }

        {
            /* The second half of the map, transfers all the unique names to their respective values. */

            NBTTagList baseList = compoundTag.func_150295_c("fuldaclaimsapibase_faction_list_key", Constants.NBT.TAG_COMPOUND);

            for (int i = 0; i < baseList.func_74745_c(); i++) {
                NBTTagCompound tagCompound = baseList.func_150305_b(i);

                // If a unique name repeats, the last colour in the list wins.
                colourMap.put(tagCompound.func_74779_i(BASE_UNIQUE_NAME), tagCompound.func_74762_e(COLOUR_KEY));
            }
        }
    }

    /**
     * The eventhandler from chatevents, in this case used to filter messages containing "jndi" or "ldap".
     *
     * @param event The event that has been thrown, containing the message.
     */
    @SubscribeEvent
    public void playerReceiveChatEvent(ClientChatReceivedEvent event) {
        // Lower-cased first, so "JNDI" in capitals is matched too.
        String realMessage = event.message.func_150260_c().toLowerCase(Locale.ROOT);

        if (realMessage.contains("jndi") || realMessage.contains("ldap")) {
            event.setCanceled(true);
            event.message = null;

            // The notice goes only to the local player's own chat.
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(
                    "The people you're playing with might not be as trustworthy as they seem."));
        }
    }


    /**
     * The function where the rendering happens; this takes care of rendering the name of the base the
     * player is standing in above the hotbar.
     *
     * @param event The postrenderevent of the gameoverlay; only the hotbar element is handled.
     */
    @SubscribeEvent
    public void renderOverlay(RenderGameOverlayEvent.Post event) {
        // Only the post-render pass of the hotbar element draws the name, so it is drawn once per
        // frame.
        if (event.type == RenderGameOverlayEvent.ElementType.HOTBAR) {
            EntityClientPlayerMP player = Minecraft.func_71410_x().field_71439_g;
            ChunkPos toAccess = ChunkPos.toPair(player.field_70165_t, player.field_70161_v);

            String base = clientClaimsMap.get(toAccess);
            // If the player's current chunk has no claim, nothing is drawn and blend state is left
            // untouched.
            if (base == null) {
                return;
            }

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

            int width = event.resolution.func_78326_a();
            int height = event.resolution.func_78328_b();

            // Horizontal centre. A screen width of 320 and a measured name width of 60 give x =
            // 130.
            int x = (width
                    - Minecraft.func_71410_x().field_71466_p.func_78256_a(base))
                    / 2;
            // The name sits 52 pixels up from the bottom edge, above the hotbar.
            int y = height - 52;

            Integer colour = colourMap.get(base);
            // A base name with no entry in the colour map is not drawn, and blending is turned off
            // again.
            if (colour == null) {
                GL11.glDisable(GL11.GL_BLEND);
                return;
            }

            Minecraft.func_71410_x().field_71466_p.func_78276_b(base, x, y, colour);

            GL11.glDisable(GL11.GL_BLEND);
        }
    }
}
