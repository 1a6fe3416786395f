package net.minecraft.command;

import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** Stand-in for Minecraft's ICommandSender: a player or the server console. */
public interface ICommandSender {

    /** addChatMessage */
    void func_145747_a(IChatComponent message);

    /** canCommandSenderUseCommand: the operator level check. */
    boolean func_70003_b(int level, String command);

    /** getEntityWorld */
    World func_130014_f_();
}
