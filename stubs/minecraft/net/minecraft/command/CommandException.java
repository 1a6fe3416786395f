package net.minecraft.command;

/** Stand-in for Minecraft's CommandException: the message is a translation key or plain text. */
public class CommandException extends RuntimeException {

    private final Object[] errorObjects;

    public CommandException(String message, Object... errorObjects) {
        super(message);
        this.errorObjects = errorObjects;
    }

    /** (host) getErrorOjbects: the arguments of the message. */
    public Object[] func_74844_a() {
        return this.errorObjects;
    }
}
