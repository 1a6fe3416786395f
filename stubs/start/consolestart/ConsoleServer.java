package consolestart;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.relauncher.Side;

import cydenex.claimsapi.ClaimsAPI;
import cydenex.claimsapi.api.Faction;
import cydenex.claimsapi.api.IClaimAPI;
import cydenex.claimsapi.api.SavedClaimData;
import cydenex.claimsapi.api.enums.PermissionLevel;
import cydenex.claimsapi.util.ChunkPos;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import minetweaker.MineTweakerAPI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerUseItemEvent;
import net.minecraftforge.event.world.BlockEvent;

import org.dynmap.DynmapCommonAPI;
import org.dynmap.DynmapCommonAPIListener;

/**
 * The start: stands in for Forge and Minecraft's integrated server. It loads the mod as FML does,
 * with one world (dimension 0) on the CLIENT side, the first player to log in being the client's
 * own, and then takes one action a line (see README). Settings, as system properties: "mods", the
 * installed mods of Dynmap, MineTweaker3 and journeymap, comma separated; "game", the game folder.
 */
public class ConsoleServer {

    private static final String MOD_CLASS = "cydenex.claimsapi.ClaimsAPI";

    static {
        // Minecraft ships a Log4j implementation; here the API's own simple logger prints to stderr.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
    }

    private final File gameFolder;
    private final MinecraftServer server;
    private final Minecraft minecraft = new Minecraft();
    private final Object mod;
    private final Map<String, Item> items = new HashMap<>();

    public ConsoleServer(File gameFolder, String... mods) throws Exception {
        this.gameFolder = gameFolder;
        Loader.MODS.clear();
        Loader.MODS.addAll(Arrays.asList(mods));
        MinecraftForge.EVENT_BUS.unregisterAll();
        FMLCommonHandler.instance().bus().unregisterAll();
        DynmapCommonAPIListener.api = null;
        gameFolder.mkdirs();
        this.server = new MinecraftServer(gameFolder, new WorldServer(new File(gameFolder, "world")));
        Class<?> modClass = Class.forName(MOD_CLASS);
        StatCollector.loadLanguage(modClass.getAnnotation(Mod.class).modid());
        this.mod = modClass.newInstance();
        // Only pre-initialisation and the two server-start events reach the mod; FML also sends
        // initialisation and post-initialisation events, so handlers of those never run here.
        this.fire(new FMLPreInitializationEvent(Side.CLIENT));
        this.fire(new FMLServerStartingEvent());
        if (Loader.isModLoaded("MineTweaker3")) {
            this.server.func_71187_D().func_71560_a(new MineTweakerCommand());
            MineTweakerAPI.runScripts(new File(gameFolder, "scripts"));
        }
        if (Loader.isModLoaded("Dynmap")) {
            DynmapCommonAPIListener.api = new DynmapCommonAPI();
        }
        this.fire(new FMLServerStartedEvent());
    }

    public static void main(String[] args) throws Exception {
        String mods = System.getProperty("mods", "");
        ConsoleServer console = new ConsoleServer(new File(System.getProperty("game", "run")), mods.isEmpty() ? new String[0] : mods.split(","));
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null && !line.trim().equals("stop")) {
            console.handle(line);
        }
        console.stop();
    }

    /** Calls the mod's @Mod.EventHandler methods that take this event. */
    private void fire(Object event) throws ReflectiveOperationException {
        for (Method method : this.mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(this.mod, event);
            }
        }
    }

    /** A world save: the dirty data is written. */
    public void stop() throws IOException {
        // Only each world's saved data is written, unlike Minecraft's world save, which also
        // writes chunks and players.
        for (WorldServer world : this.server.field_71305_c) {
            world.saveAllData();
        }
    }

    /** Runs one line of input; a line that can't be carried out prints what was wrong with it. */
    public void handle(String line) throws Exception {
        try {
            this.run(line);
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("error: " + line.trim() + ": a word is missing");
        } catch (RuntimeException e) {
            System.out.println("error: " + line.trim() + ": " + e.getMessage());
        }
    }

    private void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (line.trim().isEmpty() || words[0].startsWith("#")) {
            return;
        }
        String rest = line.trim().substring(words[0].length()).trim();
        if (words[0].equals("login")) {
            this.login(words[1]);
        } else if (words[0].equals("render")) {
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.HOTBAR, new ScaledResolution(320, 240)));
        } else if (words[0].equals("api")) {
            this.callApi(words, rest);
        } else if (words[0].equals("console")) {
            this.server.func_71187_D().func_71556_a(this.server, rest);
        } else if (words[0].equals("op")) {
            this.player(words[1]).opLevel = 4;
        } else if (words.length > 1 && words[1].startsWith("/")) {
            this.server.func_71187_D().func_71556_a(this.player(words[0]), rest);
        } else if (words.length > 1) {
            // A tab line keeps its text as typed: a trailing space asks for the next word's completions.
            String argument = line.replaceFirst("^\\s*\\S+\\s+\\S+\\s?", "");
            this.playerAction(this.player(words[0]), words, words[1].equals("tab") ? argument : argument.trim());
        } else {
            System.out.println("unknown input: " + line);
        }
    }

    private void playerAction(EntityPlayerMP player, String[] words, String argument) {
        String name = player.getDisplayName();
        WorldServer world = player.func_71121_q();
        Event event;
        if (words[1].equals("at")) {
            player.func_70107_b(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            EntityClientPlayerMP clientPlayer = this.minecraft.field_71439_g;
            if (clientPlayer.func_110124_au().equals(player.func_110124_au())) {
                clientPlayer.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v);
            }
            return;
        } else if (words[1].equals("say")) {
            // Chat goes straight to this world's players with no ServerChatEvent posted, unlike a
            // Forge server, which posts one first and drops the message when a handler cancels it.
            for (Object other : world.field_73010_i) {
                ((EntityPlayer) other).func_145747_a(new ChatComponentText("<" + name + "> " + argument));
            }
            return;
        } else if (words[1].equals("tab")) {
            System.out.println("tab: " + String.join(", ", this.server.func_71187_D().func_71558_b(player, argument)));
            return;
        } else if (words[1].equals("hold")) {
            player.heldItem = argument.equals("-") ? null : new ItemStack(this.item(argument));
            return;
        } else if (words[1].equals("rightclick")) {
            event = new PlayerInteractEvent(player, PlayerInteractEvent.Action.RIGHT_CLICK_AIR, 0, 0, 0, -1, world);
        } else if (words[1].equals("use")) {
            if (player.heldItem == null) {
                System.out.println(name + " holds nothing to use");
                return;
            }
            // The use duration is fixed at 32 ticks, unlike Minecraft, which takes the held item's
            // own maximum use duration.
            event = new PlayerUseItemEvent.Start(player, player.heldItem, 32);
        } else {
            int x = Integer.parseInt(words[2]);
            int y = Integer.parseInt(words[3]);
            int z = Integer.parseInt(words[4]);
            if (words[1].equals("break")) {
                event = new BlockEvent.BreakEvent(x, y, z, world, player);
            } else if (words[1].equals("place")) {
                event = new BlockEvent.PlaceEvent(x, y, z, world, player);
            } else {
                event = new PlayerInteractEvent(player, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, y, z, 1, world);
            }
        }
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        System.out.println(name + " " + words[1] + ": " + (cancelled ? "cancelled" : "allowed"));
    }

    /** A player joins at 0 64 0: the profile cache learns the name and FML's PlayerLoggedInEvent is posted. */
    private void login(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        WorldServer world = this.server.func_71218_a(0);
        EntityPlayerMP player = new EntityPlayerMP(world, profile);
        // A new player appears at 0 64 0, unlike Minecraft, which places a new player at the
        // world's spawn point.
        player.func_70107_b(0, 64, 0);
        if (this.minecraft.field_71439_g == null) {
            this.minecraft.field_71439_g = new EntityClientPlayerMP(world, profile);
            this.minecraft.field_71439_g.func_70107_b(0, 64, 0);
        }
        this.server.func_152358_ax().func_152649_a(profile);
        world.field_73010_i.add(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private EntityPlayerMP player(String name) {
        return CommandBase.func_82359_c(this.server, name);
    }

    private Item item(String name) {
        return this.items.computeIfAbsent(name, key -> new Item());
    }

    /** Another mod's call of an IClaimAPI method: prints what it returns. */
    private void callApi(String[] words, String rest) throws Exception {
        IClaimAPI api = ClaimsAPI.getInstance();
        WorldServer world = this.server.func_71218_a(0);
        for (Method method : IClaimAPI.class.getMethods()) {
            if (!method.getName().equals(words[1])) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            int word = 2;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == WorldServer.class) {
                    values[i] = world;
                } else if (types[i] == SavedClaimData.class) {
                    values[i] = SavedClaimData.get(world);
                } else if (types[i] == ChatComponentText.class) {
                    values[i] = new ChatComponentText(String.join(" ", Arrays.copyOfRange(words, word, words.length)));
                    word = words.length;
                } else {
                    values[i] = this.argument(types[i], words[word++], world);
                }
            }
            try {
                Object result = method.invoke(api, values);
                System.out.println("api: " + (method.getReturnType() == void.class ? "done" : result));
            } catch (InvocationTargetException e) {
                System.out.println("api: " + e.getCause());
            }
            return;
        }
        System.out.println("api: no method " + words[1]);
    }

    private Object argument(Class<?> type, String word, WorldServer world) {
        if (word.equals("-")) {
            return null;
        } else if (type == EntityPlayerMP.class) {
            return this.player(word);
        } else if (type == Faction.class) {
            return SavedClaimData.get(world).findFactionByName(word);
        } else if (type == Item.class) {
            return this.item(word);
        } else if (type == PermissionLevel.class) {
            return PermissionLevel.valueOf(word.toUpperCase());
        } else if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        }
        String[] parts = word.split(",");
        if (type == Vec3.class) {
            return Vec3.func_72443_a(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
        } else if (type == ChunkPos.class) {
            return ChunkPos.fromAbsolute(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        }
        return word;
    }

    /** MineTweaker's /minetweaker reload: undoes what the scripts applied and runs them again. */
    private final class MineTweakerCommand extends CommandBase {

        @Override
        public String func_71517_b() {
            return "minetweaker";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/minetweaker reload";
        }

        @Override
        public void func_71515_b(ICommandSender sender, String[] args) {
            if (args.length != 1 || !args[0].equals("reload")) {
                throw new WrongUsageException(this.func_71518_a(sender));
            }
            try {
                MineTweakerAPI.reload(new File(ConsoleServer.this.gameFolder, "scripts"));
            } catch (IOException e) {
                throw new CommandException("Could not read the scripts: " + e.getMessage());
            }
            sender.func_145747_a(new ChatComponentText("Scripts reloaded"));
        }
    }
}
