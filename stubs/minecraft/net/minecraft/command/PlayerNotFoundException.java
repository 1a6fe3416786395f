package net.minecraft.command;

/** Stand-in for Minecraft's PlayerNotFoundException. */
public class PlayerNotFoundException extends CommandException {

    public PlayerNotFoundException(String message, Object... errorObjects) {
        super(message, errorObjects);
    }
}
