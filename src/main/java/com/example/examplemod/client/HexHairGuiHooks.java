/*
 * Static entry points for opening the hair colour screen. The short overload only supplies
 * defaults and delegates to the full one, which builds a GuiHexHairColor and hands it to the
 * client.
 */
package com.example.examplemod.client;

import com.example.examplemod.client.gui.GuiHexHairColor;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;

@SideOnly(Side.CLIENT)
public final class HexHairGuiHooks {

    private HexHairGuiHooks() {}

    /**
     * Defaults: persist on, colours 2 to 4 set to -1, overlay "off" on axis "back", split 50, 6
     * gradient steps, animation "off" at speed 100.
     */
    public static void openColorGui(int color, String mode, boolean enabled) {
        openColorGui(enabled, true, mode, color, -1, -1, -1, "off", "back", 50, 6, "off", 100);
    }

    public static void openColorGui(boolean enabled, boolean persist, String mode, int color,
                                    int color2, int color3, int color4,
                                    String overlayMode, String overlayAxis, int splitPct,
                                    int gradientSteps, String animMode, int animSpeedPct) {
        Minecraft mc = Minecraft.func_71410_x();
        // Without a client instance nothing is opened and the call returns silently.
        if (mc == null) return;

        mc.func_147108_a(new GuiHexHairColor(enabled, persist, mode, color,
                                             color2, color3, color4,
                                             overlayMode, overlayAxis, splitPct,
                                             gradientSteps, animMode, animSpeedPct));
    }
}
