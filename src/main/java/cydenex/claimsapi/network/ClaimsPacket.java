/*
 * A network message that carries one NBT compound. The sender sets it with setNBT before toBytes
 * writes it, and fromBytes fills it on the receiving side. The field is package-private, so
 * ClientClaimsPacketHandler reads it directly.
 */
package cydenex.claimsapi.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

public class ClaimsPacket implements IMessage {

	NBTTagCompound tagCompound;

	public void setNBT(NBTTagCompound tagCompound) {
		this.tagCompound = tagCompound;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		this.tagCompound = ByteBufUtils.readTag(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		ByteBufUtils.writeTag(buf, this.tagCompound);
	}

}
