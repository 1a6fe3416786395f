package cpw.mods.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

/** Stand-in for FML's server starting event. */
public class FMLServerStartingEvent {

    /** Registers the command on the server's command handler. */
    public void registerServerCommand(ICommand command) {
        MinecraftServer.func_71276_C().func_71187_D().func_71560_a(command);
    }
}
