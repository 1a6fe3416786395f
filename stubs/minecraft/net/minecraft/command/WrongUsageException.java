package net.minecraft.command;

/** Stand-in for Minecraft's WrongUsageException: shown as "Usage: " and the message. */
public class WrongUsageException extends CommandException {

    public WrongUsageException(String message, Object... errorObjects) {
        super(message, errorObjects);
    }
}
