/*
 * Passes the NBT compound from each received claims packet to ClientEventHandler.resetFromNBT and
 * returns null, so no reply goes back to the server.
 */
package cydenex.claimsapi.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import cydenex.claimsapi.client.ClientEventHandler;

public class ClientClaimsPacketHandler implements IMessageHandler<ClaimsPacket, IMessage> {

	@Override
	public IMessage onMessage(ClaimsPacket message, MessageContext ctx) {
		ClientEventHandler.resetFromNBT(message.tagCompound);
		return null;
	}
}
