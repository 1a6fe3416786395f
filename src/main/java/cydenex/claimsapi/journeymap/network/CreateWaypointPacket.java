/*
 * Carries a waypoint's name and block position from server to client, so toBytes and fromBytes
 * have to keep one field order: a UTF-8 name, then x, y and z as four-byte ints.
 */
package cydenex.claimsapi.journeymap.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

/**
 * Tells a client to make a JourneyMap waypoint for a new base. CreateWaypointPacketHandler reads
 * the fields directly.
 */
public class CreateWaypointPacket implements IMessage {
    String name;
    int x;
    int y;
    int z;

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads in the order toBytes writes, since swapping any two reads would shift every later
        // field.
        this.name = ByteBufUtils.readUTF8String(buf);
        this.x = buf.readInt();
        this.y = buf.readInt();
        this.z = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, this.name);
        buf.writeInt(this.x);
        buf.writeInt(this.y);
        buf.writeInt(this.z);
    }
}
