// Stand-in for Minecraft's client: the local player, the client world and the open screen. The field
// integratedServerPlayer is the stand-in's own wiring: the server player whose connection is this client's.
package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;

public class Minecraft {

    public static Minecraft field_71432_P;

    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public FontRenderer field_71466_p = new FontRenderer();
    public EntityPlayerMP integratedServerPlayer;

    public Minecraft() {
        field_71432_P = this;
    }

    public static Minecraft func_71410_x() {
        return field_71432_P;
    }

    public void func_147108_a(GuiScreen screen) {
        field_71462_r = screen;
        // Fixed 427x240 here; the game uses the scaled window size.
        if (screen != null) screen.func_146280_a(this, 427, 240);
    }
}
