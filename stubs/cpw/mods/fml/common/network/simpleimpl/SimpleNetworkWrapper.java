// Stand-in for FML's SimpleNetworkWrapper between the server and the one local client. A message crosses
// as bytes on a real ByteBuf; one to a client arrives only when sent to all or to that client's player.
package cpw.mods.fml.common.network.simpleimpl;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

public class SimpleNetworkWrapper {

    private final Map<Side, Map<Class<?>, IMessageHandler>> handlers =
            new EnumMap<Side, Map<Class<?>, IMessageHandler>>(Side.class);

    /**
     * The channel name is ignored here; FML opens a network channel under it.
     */
    public SimpleNetworkWrapper(String channelName) {
        handlers.put(Side.CLIENT, new HashMap<Class<?>, IMessageHandler>());
        handlers.put(Side.SERVER, new HashMap<Class<?>, IMessageHandler>());
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType,
            int discriminator, Side side) {
        try {
            // The discriminator is ignored and handlers are keyed by message class; FML writes the
            // discriminator into each packet.
            handlers.get(side).put(requestMessageType, messageHandler.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void sendToAll(IMessage message) {
        if (Minecraft.func_71410_x() != null) deliver(message, Side.CLIENT, null);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        Minecraft mc = Minecraft.func_71410_x();
        // The handler runs before this call returns; in FML the message goes out over the network.
        if (mc != null && mc.integratedServerPlayer == player) deliver(message, Side.CLIENT, null);
    }

    public void sendToServer(IMessage message) {
        deliver(message, Side.SERVER, Minecraft.func_71410_x().integratedServerPlayer.field_71135_a);
    }

    @SuppressWarnings("unchecked")
    private void deliver(IMessage message, Side side, NetHandlerPlayServer sender) {
        IMessageHandler handler = handlers.get(side).get(message.getClass());
        if (handler == null) return;
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        try {
            IMessage received = message.getClass().newInstance();
            received.fromBytes(buf);
            handler.onMessage(received, new MessageContext(sender));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
