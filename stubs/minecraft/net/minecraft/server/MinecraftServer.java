package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** Stand-in for the running Minecraft server, which is also the console's command sender. */
public class MinecraftServer implements ICommandSender {

    private static MinecraftServer instance;
    /** worldServers, index = dimension */
    public final WorldServer[] field_71305_c;
    private final PlayerProfileCache profileCache;
    private final CommandHandler commandManager = new CommandHandler();

    public MinecraftServer(File gameFolder, WorldServer... worlds) {
        this.profileCache = new PlayerProfileCache(new File(gameFolder, "usercache.txt"));
        this.field_71305_c = worlds;
        instance = this;
    }

    /** getServer */
    public static MinecraftServer func_71276_C() {
        return instance;
    }

    /** getPlayerProfileCache */
    public PlayerProfileCache func_152358_ax() {
        return this.profileCache;
    }

    /** getCommandManager */
    public CommandHandler func_71187_D() {
        return this.commandManager;
    }

    /** worldServerForDimension */
    public WorldServer func_71218_a(int dimension) {
        // The array is indexed directly, so a dimension without a world throws here, unlike Forge,
        // which looks the world up and initialises a missing one.
        return this.field_71305_c[dimension];
    }

    /** getAllUsernames: the names of the online players. */
    public String[] func_71213_z() {
        List<String> names = new ArrayList<>();
        for (WorldServer world : this.field_71305_c) {
            for (Object player : world.field_73010_i) {
                names.add(((EntityPlayer) player).getDisplayName());
            }
        }
        return names.toArray(new String[0]);
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        // Prints to standard output, where Minecraft's server sends the text to its logger.
        System.out.println("console: " + message.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return true;
    }

    /** getEntityWorld: the overworld. */
    @Override
    public World func_130014_f_() {
        return this.field_71305_c[0];
    }
}
