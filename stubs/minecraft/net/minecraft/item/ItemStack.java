package net.minecraft.item;

/** Stand-in for Minecraft's ItemStack. */
public class ItemStack {

    /**
     * Only the item is kept, unlike Minecraft's ItemStack, which also holds a stack size and
     * damage.
     */
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** getItem */
    public Item func_77973_b() {
        return this.item;
    }
}
