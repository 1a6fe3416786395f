package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

/** Stand-in for Minecraft's CommandHandler: commands by name and alias, run as Minecraft runs them. */
public class CommandHandler {

    private final Map<String, ICommand> commandMap = new HashMap<>();

    /** registerCommand: under its name and its aliases. */
    public ICommand func_71560_a(ICommand command) {
        this.commandMap.put(command.func_71517_b(), command);
        if (command.func_71514_a() != null) {
            for (Object alias : command.func_71514_a()) {
                this.commandMap.putIfAbsent((String) alias, command);
            }
        }
        return command;
    }

    /** (host) executeCommand: runs "/name args" as the sender and tells the sender what went wrong. */
    public int func_71556_a(ICommandSender sender, String line) {
        // Minecraft with Forge posts a CommandEvent and expands player selectors before running;
        // this does neither.
        String[] words = (line.startsWith("/") ? line.substring(1) : line).trim().split(" +");
        ICommand command = this.commandMap.get(words[0]);
        String error;
        if (command == null) {
            // Minecraft sends translation keys such as commands.generic.notFound for these errors;
            // here they are English text.
            error = "Unknown command. Try /help for a list of commands.";
        } else if (!command.func_71519_b(sender)) {
            error = "You do not have permission to use this command.";
        } else {
            try {
                command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
                return 1;
            } catch (WrongUsageException e) {
                error = "Usage: " + StatCollector.func_74837_a(e.getMessage(), e.func_74844_a());
            } catch (CommandException e) {
                error = StatCollector.func_74837_a(e.getMessage(), e.func_74844_a());
            } catch (RuntimeException e) {
                error = "An unknown error occurred while attempting to perform this command";
                e.printStackTrace();
            }
        }
        sender.func_145747_a(new ChatComponentText(error).func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.RED)));
        return 0;
    }

    /** (host) getPossibleCommands: the completions of the last word of a partly typed command. */
    public List<String> func_71558_b(ICommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        if (words.length == 1) {
            // Minecraft offers only commands the sender may use; here every name and alias is
            // offered.
            return CommandBase.func_71530_a(words, this.commandMap.keySet().toArray(new String[0]));
        }
        ICommand command = this.commandMap.get(words[0]);
        List<?> options = command == null ? null : command.func_71516_a(sender, Arrays.copyOfRange(words, 1, words.length));
        List<String> completions = new ArrayList<>();
        if (options != null) {
            for (Object option : options) {
                completions.add((String) option);
            }
        }
        return completions;
    }
}
