package net.minecraft.item;

/** Stand-in for Minecraft's Item: one object a kind of item. */
public class Item {
}
