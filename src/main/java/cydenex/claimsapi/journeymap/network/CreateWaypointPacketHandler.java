/*
 * Handles a waypoint packet on the client by building a JourneyMap waypoint from the packet's name
 * and coordinates and saving it to the waypoint store. The waypoint is enabled and bound only to
 * the player's current dimension. Returning null means no reply is sent back to the server.
 */
package cydenex.claimsapi.journeymap.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import java.util.Arrays;

import journeymap.client.forge.helper.ForgeHelper;
import journeymap.client.model.Waypoint;
import journeymap.client.waypoint.WaypointStore;

public class CreateWaypointPacketHandler implements IMessageHandler<CreateWaypointPacket, IMessage> {
    @Override
    public IMessage onMessage(CreateWaypointPacket message, MessageContext ctx) {
        // The colour comes from the name's hash, and its low 24 bits are split into red, green and
        // blue, so the same base name always gives the same colour.
        int color = message.name.hashCode();
        Waypoint waypoint = new Waypoint(
                message.name,
                message.x, message.y, message.z,
                true,
                (color >> 16) & 0xFF,
                (color >> 8) & 0xFF,
                color & 0xFF,
                Waypoint.Type.Normal,
                Waypoint.Origin.JourneyMap,
                ForgeHelper.INSTANCE.getPlayerDimension(),
                Arrays.asList(new Integer[] {ForgeHelper.INSTANCE.getPlayerDimension()}));
        WaypointStore.instance().save(waypoint);
        return null;
    }
}
