package cydenex.claimsapi;

import consolestart.ConsoleServer;

import cydenex.claimsapi.api.Faction;
import cydenex.claimsapi.api.SavedClaimData;
import cydenex.claimsapi.api.enums.PermissionLevel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import net.minecraft.command.CommandBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/** Test helper: the console start on a game folder, the output of each call captured. */
final class Game {

    /** Alice founds Reds, registers red as op and sets up base "home" at 100 64 200 (chunk 6, 12); bob is online. */
    static final String[] REDS_WITH_HOME = {"login alice", "login bob", "alice /fca create Reds", "op alice",
            "alice /fca colour red FF0000", "alice at 100 64 200", "alice /fca base red home"};

    private final File folder;
    private final String[] mods;
    private ConsoleServer console;
    /** What the start printed. */
    String started;

    Game(File folder, String... mods) throws Exception {
        this.folder = folder;
        this.mods = mods;
        this.started = this.capture(null);
    }

    /** Runs the lines as input to the start and returns what was printed. */
    String run(String... lines) throws Exception {
        return this.capture(lines);
    }

    /** A world save, then a new start on the same folder. */
    void restart() throws Exception {
        this.console.stop();
        this.started = this.capture(null);
    }

    private String capture(String[] lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            if (lines == null) {
                this.console = new ConsoleServer(this.folder, this.mods);
            } else {
                for (String line : lines) {
                    this.console.handle(line);
                }
            }
        } finally {
            System.setOut(out);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        out.print(text);
        return text;
    }

    /** Writes the game folder's MineTweaker script. */
    static void script(File folder, String text) throws IOException {
        File script = new File(folder, "scripts/markers.zs");
        script.getParentFile().mkdirs();
        Files.write(script.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static SavedClaimData data() {
        return SavedClaimData.get(MinecraftServer.func_71276_C().func_71218_a(0));
    }

    static EntityPlayerMP player(String name) {
        return CommandBase.func_82359_c(MinecraftServer.func_71276_C(), name);
    }

    /** The permissions the player holds in the faction, or null when untracked. */
    static Set<PermissionLevel> perms(String faction, String player) {
        Faction found = data().findFactionByName(faction);
        return found.getTrackedPlayers().get(MinecraftServer.func_71276_C().func_152358_ax().func_152655_a(player).getId());
    }
}
