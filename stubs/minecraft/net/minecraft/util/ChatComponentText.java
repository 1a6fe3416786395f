package net.minecraft.util;

/** Stand-in for Minecraft's plain-text chat message. The console shows no style. */
public class ChatComponentText implements IChatComponent {

    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public IChatComponent func_150255_a(ChatStyle style) {
        return this;
    }

    @Override
    public String func_150260_c() {
        return this.text;
    }
}
