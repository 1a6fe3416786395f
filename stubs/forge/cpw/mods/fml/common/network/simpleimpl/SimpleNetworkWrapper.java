package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Stand-in for FML's SimpleNetworkWrapper. The only client is the one in this process: a message
 * sent to its player is written to bytes, read back into a new message and handed to the
 * registered CLIENT handler. Messages to other players leave this process and are not modelled.
 */
public class SimpleNetworkWrapper {

    private final Map<Class<?>, Registration> registrations = new HashMap<>();

    public SimpleNetworkWrapper(String channelName) {
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
        this.registrations.put(message, new Registration(handler, discriminator, side));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sendTo(IMessage message, EntityPlayerMP player) {
        Registration registration = this.registrations.get(message.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass());
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(registration.discriminator);
        message.toBytes(buf);
        Minecraft minecraft = Minecraft.func_71410_x();
        if (registration.side != Side.CLIENT || minecraft == null || minecraft.field_71439_g == null
                || !minecraft.field_71439_g.func_110124_au().equals(player.func_110124_au())) {
            return;
        }
        try {
            buf.readByte();
            IMessage received = message.getClass().newInstance();
            received.fromBytes(buf);
            IMessageHandler handler = registration.handler.newInstance();
            handler.onMessage(received, new MessageContext(Side.CLIENT));
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Registration {
        final Class<? extends IMessageHandler> handler;
        final int discriminator;
        final Side side;

        Registration(Class<? extends IMessageHandler> handler, int discriminator, Side side) {
            this.handler = handler;
            this.discriminator = discriminator;
            this.side = side;
        }
    }
}
