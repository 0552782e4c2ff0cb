/*
 * Extends the common init with a key binding and a listener for key input on FML's bus. Each key
 * event checks the binding and the config flag, then reads the local player's stored hair state
 * through HexHairAPI. It then opens the colour screen through HexHairGuiHooks, using defaults when
 * no state is stored.
 */
package com.example.examplemod.client;

import com.example.examplemod.CommonProxy;
import com.example.examplemod.ModConfig;
import com.example.examplemod.api.HexHairAPI;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.nbt.NBTTagCompound;

import org.lwjgl.input.Keyboard;

/**
 * Client-only proxy; on top of the common init it registers the hair colour key, which opens the colour
 * screen with the local player's current choice.
 */
@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {

    /**
     * Defaults to the H key under the mod's own controls category; the player can rebind it.
     */
    private final KeyBinding colorKey =
            new KeyBinding("key.dbchairplus.hairColor", Keyboard.KEY_H, "key.categories.dbchairplus");

    @Override
    public void init() {
        super.init();
        ClientRegistry.registerKeyBinding(colorKey);
        // Key input is posted on FML's own bus.
        FMLCommonHandler.instance().bus().register(this);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // Returns at once unless colorKey's check passes and ModConfig.enableHairBridge is set, so
        // every other key press costs nothing.
        if (!colorKey.func_151468_f() || !ModConfig.enableHairBridge) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Skips when there is no client instance or its player field is null, since there is no
        // player whose state could be read.
        if (mc == null || mc.field_71439_g == null) return;
        NBTTagCompound s = HexHairAPI.getState(mc.field_71439_g);
        // With no stored state the screen opens disabled, in "replace" mode with white (0xFFFFFF);
        // the short overload fills every other field with its defaults.
        if (s == null) {
            HexHairGuiHooks.openColorGui(0xFFFFFF, "replace", false);
            return;
        }
        // Each stored tag is passed in the exact argument order of the long openColorGui overload,
        // so a new field must be added in the same position on both sides.
        HexHairGuiHooks.openColorGui(s.func_74767_n("Enabled"), s.func_74767_n("Persist"), s.func_74779_i("Mode"),
                s.func_74762_e("Color"), s.func_74762_e("Color2"), s.func_74762_e("Color3"), s.func_74762_e("Color4"),
                s.func_74779_i("OverlayMode"), s.func_74779_i("OverlayAxis"), s.func_74762_e("SplitPct"),
                s.func_74762_e("GradientSteps"), s.func_74779_i("AnimMode"), s.func_74762_e("AnimSpeedPct"));
    }
}
