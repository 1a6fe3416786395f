package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.gui.ScaledResolution;

/** Stand-in for Forge's in-game overlay render events. */
public class RenderGameOverlayEvent extends Event {

    public final ElementType type;
    public final ScaledResolution resolution;

    public RenderGameOverlayEvent(ElementType type, ScaledResolution resolution) {
        this.type = type;
        this.resolution = resolution;
    }

    public enum ElementType {
        /**
         * Forge has more element types, such as HEALTH; only these two exist here.
         */
        ALL, HOTBAR
    }

    /** After an overlay element has been drawn. */
    public static class Post extends RenderGameOverlayEvent {

        public Post(ElementType type, ScaledResolution resolution) {
            super(type, resolution);
        }
    }
}
