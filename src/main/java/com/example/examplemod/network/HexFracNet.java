/*
 * Sets up the mod's network channel and its single message, which carries an entity id and an
 * optional hair state. The client handler stores an arriving state on the matching entity in the
 * client world. The server handler stores it on the sending player and then sends it on to all
 * clients. init must run before any send, because CHANNEL is null until then.
 */
package com.example.examplemod.network;

import java.nio.charset.StandardCharsets;

import com.example.examplemod.api.HexHairAPI;
import com.example.examplemod.util.HexUnifiedNBT;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The mod's one channel. Its hair-state message goes both ways: to a client, an entity's state; to the
 * server, the sender's new choice from the colour screen.
 */
public final class HexFracNet {

    public static SimpleNetworkWrapper CHANNEL;

    private HexFracNet() {
    }

    public static void init() {
        // The channel uses the same string as the unified NBT root key as its name.
        CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel(HexUnifiedNBT.ROOT);
        // Both directions use discriminator 0, and the side given at registration decides which
        // handler gets the message.
        CHANNEL.registerMessage(ClientHandler.class, HairStateMessage.class, 0, Side.CLIENT);
        CHANNEL.registerMessage(ServerHandler.class, HairStateMessage.class, 0, Side.SERVER);
    }

    public static class HairStateMessage implements IMessage {

        private int entityId;
        // Null stands for an entity without hair state.
        private NBTTagCompound state;

        /**
         * Lets the network layer create an empty message before fromBytes fills it.
         */
        public HairStateMessage() {
        }

        public HairStateMessage(int entityId, NBTTagCompound state) {
            this.entityId = entityId;
            this.state = state;
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeInt(entityId);
            // A presence flag comes before the body. A false alone means no state, so the reader
            // leaves state null and the receiver removes the entity's state.
            buf.writeBoolean(state != null);
            if (state == null) return;
            for (String key : HexHairAPI.FLAG_KEYS) buf.writeBoolean(state.func_74767_n(key));
            // Each text is written as its UTF-8 byte length in an unsigned short, then its bytes,
            // e.g. "tint" as 00 04 and four bytes.
            for (String key : HexHairAPI.TEXT_KEYS) {
                byte[] text = state.func_74779_i(key).getBytes(StandardCharsets.UTF_8);
                buf.writeShort(text.length);
                buf.writeBytes(text);
            }
            // Each number is a 4-byte int. A key absent from the state is written as the NBT
            // getter's default.
            for (String key : HexHairAPI.NUMBER_KEYS) buf.writeInt(state.func_74762_e(key));
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            // Reads fields in exactly the order toBytes wrote them; the shared key arrays give
            // both sides the same sequence.
            entityId = buf.readInt();
            if (!buf.readBoolean()) return;
            state = new NBTTagCompound();
            for (String key : HexHairAPI.FLAG_KEYS) state.func_74757_a(key, buf.readBoolean());
            for (String key : HexHairAPI.TEXT_KEYS) {
                byte[] text = new byte[buf.readUnsignedShort()];
                buf.readBytes(text);
                state.func_74778_a(key, new String(text, StandardCharsets.UTF_8));
            }
            for (String key : HexHairAPI.NUMBER_KEYS) state.func_74768_a(key, buf.readInt());
        }
    }

    // The render hooks and the colour key read the state from the client world's entity.
    public static class ClientHandler implements IMessageHandler<HairStateMessage, IMessage> {
        @Override
        public IMessage onMessage(HairStateMessage message, MessageContext ctx) {
            Minecraft mc = Minecraft.func_71410_x();
            // The client world may not exist yet, or the entity may not be loaded on this client;
            // either way the message is dropped.
            Entity entity = mc == null || mc.field_71441_e == null ? null : mc.field_71441_e.func_73045_a(message.entityId);
            if (entity != null) HexHairAPI.setState(entity, message.state);
            return null;
        }
    }

    public static class ServerHandler implements IMessageHandler<HairStateMessage, IMessage> {
        @Override
        public IMessage onMessage(HairStateMessage message, MessageContext ctx) {
            // The sender comes from the connection, so a message can only change the sender's own
            // state.
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            HexHairAPI.setState(sender, message.state);
            // Rebroadcasts after storing, so every client, the sender's included, gets the new
            // state.
            HexHairAPI.sync(sender);
            return null;
        }
    }
}
