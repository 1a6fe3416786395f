package net.minecraft.util;

/** Stand-in for Minecraft's plain-text chat message. The style is kept but not shown on the console. */
public class ChatComponentText implements IChatComponent {

    private final String text;
    private ChatStyle style = new ChatStyle();

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public IChatComponent func_150255_a(ChatStyle style) {
        this.style = style;
        return this;
    }

    @Override
    public String func_150260_c() {
        return this.text;
    }
}
