/*
 * Bridges claim data to JourneyMap. On the server, createWaypoint sends a packet that asks a
 * player's client to make a waypoint named after a base at the player's position. On the client,
 * colourChunk takes a chunk's cached day-map image from JourneyMap's region cache, tints it
 * through blendColor, writes it back and asks the cache to refresh its textures. registerPackets
 * must run before any waypoint packet is sent, so the channel knows the packet type and its
 * client-side handler.
 */
package cydenex.claimsapi.journeymap;

import cpw.mods.fml.relauncher.Side;

import cydenex.claimsapi.ClaimsAPI;
import cydenex.claimsapi.api.Base;
import cydenex.claimsapi.journeymap.network.CreateWaypointPacket;
import cydenex.claimsapi.journeymap.network.CreateWaypointPacketHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import journeymap.client.cartography.render.SurfaceRenderer;
import journeymap.client.data.DataCache;
import journeymap.client.io.FileHandler;
import journeymap.client.model.ChunkMD;
import journeymap.client.model.MapType;
import journeymap.client.model.RegionCoord;
import journeymap.client.model.RegionImageCache;
import journeymap.client.model.RegionImageSet;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.ChunkCoordIntPair;

public class JMCompatHandler {

    /**
     * Created lazily on the first colourChunk call whose chunk has map data, then kept for later
     * calls.
     */
    private static SurfaceRenderer overworldSurfaceRenderer;

    /**
     * Every tint goes to the day map of dimension 0, whatever dimension the player is in.
     */
    private final static int dimension = 0;

    public static void createWaypoint(EntityPlayerMP player, Base base) {
        CreateWaypointPacket packet = new CreateWaypointPacket();
        packet.setName(base.getBaseName());
        // The int casts truncate toward zero, so a player at x = -0.7 is sent as x = 0.
        packet.setPosition((int)player.field_70165_t, (int)player.field_70163_u, (int)player.field_70161_v);
        ClaimsAPI.CHANNEL.sendTo(packet, player);
    }

    public static void colourChunk(int chunkX, int chunkZ, int baseColour) {
        MapType day = MapType.day(dimension);
        File jmDir = FileHandler.getJMWorldDir(Minecraft.func_71410_x());

        ChunkCoordIntPair pair = new ChunkCoordIntPair(chunkX, chunkZ);
        ChunkMD chunkMD = DataCache.instance().getChunkMD(pair);
        // With no cached map data for the chunk there is no image to tint, so the map is left as
        // it is.
        if (chunkMD == null) {
            return;
        }

        if (overworldSurfaceRenderer == null) {
            overworldSurfaceRenderer = new SurfaceRenderer();
        }

        RegionImageSet regionImageSet = RegionImageCache.instance().getRegionImageSet(RegionCoord.fromChunkPos(jmDir, day, chunkX, chunkZ));
        BufferedImage image = regionImageSet.getChunkImage(chunkMD, day);

        regionImageSet.setChunkImage(chunkMD, day, blendColor(image, baseColour));
        // Without this refresh the changed image stays in the cache and the tint does not appear
        // on the map.
        RegionImageCache.instance().updateTextures(false, true);
    }

    /**
     * Mixes the colour into every pixel with a fixed weight of 40/255 (about 16%), changing the
     * image in place and returning that same object; only the colour's RGB is used. Example: an
     * original red of 200 with a colour red of 0 gives (200*215 + 0*40)/255 = 168.
     */
    public static BufferedImage blendColor(BufferedImage image, int color) {
        int width = image.getWidth();
        int height = image.getHeight();

        Color c = new Color(color);
        int alpha = 40;
        int red = c.getRed();
        int green = c.getGreen();
        int blue = c.getBlue();

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = image.getRGB(x, y);

                int origAlpha = (pixel >> 24) & 0xFF;
                int origRed = (pixel >> 16) & 0xFF;
                int origGreen = (pixel >> 8) & 0xFF;
                int origBlue = pixel & 0xFF;

                // Moves alpha toward opaque by the same weight: alpha 0 becomes 40, and alpha 255
                // stays 255.
                int blendAlpha = origAlpha + alpha * (255 - origAlpha) / 255;
                int blendRed = (origRed * (255 - alpha) + red * alpha) / 255;
                int blendGreen = (origGreen * (255 - alpha) + green * alpha) / 255;
                int blendBlue = (origBlue * (255 - alpha) + blue * alpha) / 255;

                int blendedPixel = (blendAlpha << 24) | (blendRed << 16) | (blendGreen << 8) | blendBlue;

                image.setRGB(x, y, blendedPixel);
            }
        }
        return image;
    }

    public static void registerPackets() {
        // The post-increment gives each registration its own discriminator; the handler runs on
        // the client side only.
        ClaimsAPI.CHANNEL.registerMessage(CreateWaypointPacketHandler.class, CreateWaypointPacket.class, ClaimsAPI.packetId++, Side.CLIENT);
    }
}
