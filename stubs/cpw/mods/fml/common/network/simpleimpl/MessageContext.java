// Stand-in for FML's MessageContext: on the server, the sender's connection.
package cpw.mods.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {

    private final NetHandlerPlayServer netHandler;

    public MessageContext(NetHandlerPlayServer netHandler) {
        this.netHandler = netHandler;
    }

    public NetHandlerPlayServer getServerHandler() {
        return netHandler;
    }
}
