package journeymap.client.cartography.render;

/** Stand-in for JourneyMap's surface renderer: a renderer, it draws nothing here. */
public class SurfaceRenderer {
}
