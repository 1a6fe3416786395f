/*
 * Teleports a named player to a Dynmap marker, but only for ids in the shared markers list, which
 * Marker's actions keep lower-cased as they add and remove markers. Execution checks there are
 * exactly two arguments, resolves the player, refuses one in a vehicle, then looks the id up in
 * the "markers" set and moves the player. Tab completion offers player names first, then listed
 * ids.
 */
package cydenex.claimsapi.crafttweaker;

import cydenex.claimsapi.dynmap.ApiListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * The command class that handles teleporting to waypoints; interacts with Dynmap to find the
 * waypoints. The usage is /waypoint-teleport [player] [waypoint]
 */
public class TeleportToWaypointCommand extends CommandBase {

    /** The list of all registered markers. */
    public static List<String> markers = new ArrayList<>();

    public String func_71517_b() {
        return "waypoint-teleport";
    }

    public String func_71518_a(ICommandSender sender) {
        return "/waypoint-teleport [player] [waypoint]";
    }

    public int func_82362_a() {
        return 2;
    }

    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length != 2) {
            throw new WrongUsageException(this.func_71518_a(sender));
        }

        EntityPlayerMP targetPlayer = func_82359_c(sender, args[0]);
        if (targetPlayer.field_70154_o != null) {
            throw new CommandException("You cannot teleport a player that is currently in a vehicle.");
        }

        String waypoint = args[1];

        // The argument is lower-cased for both the list check and the Dynmap lookup, so "Home" and
        // "home" reach the same marker.
        if (markers.contains(waypoint.toLowerCase(Locale.ROOT))) {
            org.dynmap.markers.Marker marker = ApiListener.api.getMarkerAPI().getMarkerSet("markers")
                    .findMarker(waypoint.toLowerCase(Locale.ROOT));
            // The chunk at the marker's X and Z, truncated to ints, is fetched before the player
            // is moved there.
            targetPlayer.field_70170_p.func_72938_d((int) marker.getX(), (int) marker.getZ());
            targetPlayer.func_70078_a(null);
            targetPlayer.func_70634_a(marker.getX(), marker.getY(), marker.getZ());
        } else {
            throw new CommandException("The given waypoint does not exist!");
        }
    }

    @SuppressWarnings("rawtypes")
    public List func_71516_a(ICommandSender sender, String[] args) {
        if (args.length == 1) {
            return func_71530_a(args, MinecraftServer.func_71276_C().func_71213_z());
        } else {
            // The second argument completes against the listed marker ids; any other count returns
            // null, so nothing is suggested.
            return args.length == 2 ? func_71530_a(args, markers.toArray(new String[0])) : null;
        }
    }
}
