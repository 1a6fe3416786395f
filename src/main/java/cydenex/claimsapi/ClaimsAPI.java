/*
 * Mod entry point that wires the claims system into the Forge lifecycle and lazily creates the
 * shared ClaimApiImpl. preInit registers the event handlers, the client handlers on the client
 * side, and a network channel carrying ClaimsPacket to clients, plus optional compat when the
 * other mods are loaded. Server start registers the faction command. Once the server has started,
 * every loaded world gets SavedClaimData before Dynmap compat is enabled.
 */
package cydenex.claimsapi;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import cydenex.claimsapi.api.IClaimAPI;
import cydenex.claimsapi.api.SavedClaimData;
import cydenex.claimsapi.client.ClientEventHandler;
import cydenex.claimsapi.commands.CommandFaction;
import cydenex.claimsapi.crafttweaker.CTHandler;
import cydenex.claimsapi.dynmap.DynmapCompatHandler;
import cydenex.claimsapi.journeymap.JMCompatHandler;
import cydenex.claimsapi.network.ClaimsPacket;
import cydenex.claimsapi.network.ClientClaimsPacketHandler;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = ClaimsAPI.MODID)
public class ClaimsAPI
{
    public static final String MODID = "fuldaclaimsapi";
    private static final Logger LOGGER = LogManager.getLogger(MODID);
    /**
     * This stays null until preInit creates the channel.
     */
    public static SimpleNetworkWrapper CHANNEL;
    private static IClaimAPI CLAIM_API = null;
    /**
     * This is the next free message discriminator. Each registration uses it and then increments
     * it, so the ClaimsPacket registration takes 0 and leaves 1.
     */
    public static int packetId = 0;

    public static IClaimAPI getInstance() {
        // The instance is created on the first call, and later calls return the same one.
        if (CLAIM_API == null) {
            CLAIM_API = new ClaimApiImpl();
        }
        return CLAIM_API;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    @Mod.EventHandler
    public static void serverBouttaStartEvent(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandFaction());
        // The command is registered only when Dynmap is loaded.
        if (Loader.isModLoaded("Dynmap")) {
            CTHandler.registerCommand();
        }
    }

    @Mod.EventHandler
    public static void preInit(FMLPreInitializationEvent event) {
        LOGGER.info("ClaimsAPI: PreInit");
        EventHandler eventHandler = new EventHandler();
        MinecraftForge.EVENT_BUS.register(eventHandler);
        FMLCommonHandler.instance().bus().register(eventHandler);
        // Client-only handlers are registered only on the client side.
        if (event.getSide() == Side.CLIENT) {
            ClientEventHandler.register();
        }
        CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
        CHANNEL.registerMessage(ClientClaimsPacketHandler.class, ClaimsPacket.class, packetId++, Side.CLIENT);
        if (Loader.isModLoaded("journeymap")) {
            JMCompatHandler.registerPackets();
        }
        if (Loader.isModLoaded("MineTweaker3") && Loader.isModLoaded("Dynmap")) {
            CTHandler.registerCompat();
        }
    }

    @Mod.EventHandler
    public void serverStarted(FMLServerStartedEvent event) {
        for (WorldServer serverWorld : MinecraftServer.func_71276_C().field_71305_c) {
            SavedClaimData scd = SavedClaimData.get(serverWorld);
            // A world without claim data yet gets a new SavedClaimData, passed to the world under
            // the same key so that later get calls find it.
            if (scd == null) {
                scd = new SavedClaimData(SavedClaimData.MAP_DATA_STRING);
                serverWorld.func_72823_a(SavedClaimData.MAP_DATA_STRING, scd);
            }
        }
        // Dynmap compat is registered only after every world has its claim data.
        if (Loader.isModLoaded("Dynmap")) {
            DynmapCompatHandler.registerDynmapCompat();
        }
    }
}
