/*
 * Registers the Marker class with MineTweaker so scripts can add Dynmap markers, and adds the
 * waypoint teleport command to the running server's command handler.
 */
package cydenex.claimsapi.crafttweaker;

import minetweaker.MineTweakerAPI;

import net.minecraft.command.CommandHandler;
import net.minecraft.server.MinecraftServer;

public class CTHandler {
    public static void registerCompat() {
        MineTweakerAPI.registerClass(Marker.class);
    }

    public static void registerCommand() {
        CommandHandler commandHandler = (CommandHandler) MinecraftServer.func_71276_C().func_71187_D();
        commandHandler.func_71560_a(new TeleportToWaypointCommand());
    }
}
