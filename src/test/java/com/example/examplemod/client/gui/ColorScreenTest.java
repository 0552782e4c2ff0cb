/*
 * Drives the hair colour screen from start to finish through the host's one-client setup. Each
 * test joins a fresh local player and stores a hair state on the server player. It then fires a
 * login and posts a key input event after a press of H, which opens the screen. Typing and button
 * clicks go through the screen's own key and button handlers. The tests then read the state back
 * from the server player and from the client player. The client proxy's init runs once, before any
 * test.
 */
package com.example.examplemod.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.examplemod.api.HexHairAPI;
import com.example.examplemod.client.ClientProxy;
import com.example.examplemod.client.HexHairGuiHooks;

import cpw.mods.fml.common.FMLCommonHandler;

import host.HostExample;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class ColorScreenTest {

    /**
     * JUnit builds a new instance for each test, and the Minecraft constructor makes that instance
     * the static current client, so no screen or player carries over between tests.
     */
    private final Minecraft mc = HostExample.joinAsLocalPlayer(new World(), new WorldClient());

    @BeforeClass
    public static void start() {
        new ClientProxy().init();
    }

    // Logs in with a synced state, then presses the colour key.
    private GuiHexHairColor openWithState() {
        // The fields start from this state: 0x112233 shows as "112233" in the first colour field,
        // and a -1 colour shows as an empty field, as the first test checks.
        HexHairAPI.setState(mc.integratedServerPlayer, HexHairAPI.state(true, true, "replace", 0x112233,
                -1, -1, -1, "off", "back", 50, 6, "off", 100));
        FMLCommonHandler.instance().firePlayerLoggedIn(mc.integratedServerPlayer);
        // Counts one press on each binding for H; the key input event posted next lets a handler
        // take that press.
        KeyBinding.func_74507_a(Keyboard.KEY_H);
        FMLCommonHandler.instance().fireKeyInput();
        // If nothing opened a screen this returns null, because casting null succeeds, and the
        // test fails later at its asserts.
        return (GuiHexHairColor) mc.field_71462_r;
    }

    /**
     * Six backspaces (key code 14) clear up to six characters from whichever field has the focus,
     * then each character is typed with key code 0.
     */
    private static void type(GuiHexHairColor gui, String text) {
        for (int i = 0; i < 6; i++) gui.func_73869_a('\b', 14);
        for (char c : text.toCharArray()) gui.func_73869_a(c, 0);
    }

    /**
     * Runs the screen's button action for every listed button with this id; an id with no button
     * does nothing.
     */
    private static void click(GuiHexHairColor gui, int id) {
        for (Object button : gui.field_146292_n) {
            if (((GuiButton) button).field_146127_k == id) gui.func_146284_a((GuiButton) button);
        }
    }

    @Test
    public void keyOpensStateAndDoneSendsTheChangeToTheServerAndBack() {
        GuiHexHairColor gui = openWithState();
        assertEquals("112233", gui.colorFields[0].func_146179_b());
        assertEquals("", gui.colorFields[1].func_146179_b());

        type(gui, "ff8800");
        // Going by the asserts that follow, button 3 leaves the overlay mode as split, and button
        // 9 closes the screen and sends the state.
        click(gui, 3);
        click(gui, 9);

        // The closed screen and the server's 0xFF8800 show the send; Color2 stays -1 and the
        // client player's copy also reads split, so the state came back.
        assertNull(mc.field_71462_r);
        NBTTagCompound onServer = HexHairAPI.getState(mc.integratedServerPlayer);
        assertEquals(0xFF8800, onServer.func_74762_e("Color"));
        assertEquals("split", onServer.func_74779_i("OverlayMode"));
        assertEquals(-1, onServer.func_74762_e("Color2"));
        assertEquals("split", HexHairAPI.getState(mc.field_71439_g).func_74779_i("OverlayMode"));
    }

    @Test
    public void badHexKeepsTheScreenOpenAndSendsNothing() {
        GuiHexHairColor gui = openWithState();
        // 'G' is not a hex digit, so the six characters cannot parse as a colour.
        type(gui, "12345G");
        click(gui, 9);

        // The screen stays open with an error naming colour 1, and the server still holds the
        // original 0x112233.
        assertSame(gui, mc.field_71462_r);
        assertTrue(gui.error.contains("Colour 1"));
        assertEquals(0x112233, HexHairAPI.getState(mc.integratedServerPlayer).func_74762_e("Color"));
    }

    @Test
    public void shortOpenWithoutAClientDoesNothing() {
        // With the static client cleared, the hook has no client to reach; this test's own mc is
        // then checked for a screen.
        Minecraft.field_71432_P = null;
        HexHairGuiHooks.openColorGui(0xFFFFFF, "replace", false);
        assertNull(mc.field_71462_r);
    }
}
