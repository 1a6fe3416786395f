package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

/** Stand-in for Minecraft's CommandBase and its static helpers. */
public abstract class CommandBase implements ICommand {

    /** getRequiredPermissionLevel */
    public int func_82362_a() {
        return 4;
    }

    @Override
    public List func_71514_a() {
        return null;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return sender.func_70003_b(this.func_82362_a(), this.func_71517_b());
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args) {
        return null;
    }

    @Override
    public boolean func_82358_a(String[] args, int index) {
        return false;
    }

    @Override
    public int compareTo(Object other) {
        return this.func_71517_b().compareTo(((ICommand) other).func_71517_b());
    }

    /** joinNiceString: "a, b and c". */
    public static String func_71527_a(Object[] objects) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) {
                builder.append(i == objects.length - 1 ? " and " : ", ");
            }
            builder.append(objects[i]);
        }
        return builder.toString();
    }

    /** getListOfStringsMatchingLastWord: the options that start with the last argument, ignoring case. */
    public static List<String> func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1];
        List<String> matches = new ArrayList<>();
        for (String option : options) {
            if (option.regionMatches(true, 0, last, 0, last.length())) {
                matches.add(option);
            }
        }
        return matches;
    }

    /** getPlayer: the online player of that name. */
    public static EntityPlayerMP func_82359_c(ICommandSender sender, String name) {
        // Minecraft also accepts selectors such as @p; here only names match, ignoring case.
        for (WorldServer world : MinecraftServer.func_71276_C().field_71305_c) {
            for (Object player : world.field_73010_i) {
                if (((EntityPlayer) player).getDisplayName().equalsIgnoreCase(name)) {
                    return (EntityPlayerMP) player;
                }
            }
        }
        // Minecraft throws with a translation key here; this one gives plain text.
        throw new PlayerNotFoundException("That player cannot be found");
    }
}
