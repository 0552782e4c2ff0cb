/*
 * Tests start-up through a host harness. Loading the mod writes a config file with the four
 * switches and registers the creative tab. A login makes the server player's hair state appear on
 * the client player, and reloading an edited config reads it without rewriting the file. A second
 * test checks that the tab shows a fixed item until an icon is set.
 */
package com.example.examplemod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import com.example.examplemod.api.HexHairAPI;

import cpw.mods.fml.common.FMLCommonHandler;

import host.HostExample;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.world.World;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void startWritesAndReadsConfigRegistersTabAndHandlesLogin() throws Exception {
        File config = new File(dir.getRoot(), "config/dbchairplus.cfg");
        HostExample.loadMod(ExampleMod.class, config);

        String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
        for (String key : new String[] {"enableHairBridge", "enableCustomFormHairColorLeak",
                "enableCustomFormHairOverlayLeak", "enableCustomFormHairRendererLeak"}) {
            assertTrue(key, text.contains("B:" + key + "="));
        }
        assertTrue(Arrays.asList(CreativeTabs.field_78032_a).contains(ExampleMod.tab));

        Minecraft mc = HostExample.joinAsLocalPlayer(new World(), new WorldClient());
        // Persist is on, so the login keeps this state rather than dropping it.
        HexHairAPI.setState(mc.integratedServerPlayer, HexHairAPI.state(true, true, "replace", 0x123456,
                -1, -1, -1, "off", "back", 50, 6, "off", 100));
        FMLCommonHandler.instance().firePlayerLoggedIn(mc.integratedServerPlayer);
        // The client player's copy has the colour only if the login carried the state across.
        assertEquals(0x123456, HexHairAPI.getState(mc.field_71439_g).func_74762_e("Color"));

        // The written file needs nothing more: a false in it is read, and the file is left untouched.
        byte[] edited = text.replace("B:enableHairBridge=true", "B:enableHairBridge=false").getBytes("UTF-8");
        Files.write(config.toPath(), edited);
        // An old fixed timestamp shows below whether loading wrote the file again.
        config.setLastModified(1000L);
        ModConfig.load(config);
        assertFalse(ModConfig.enableHairBridge);
        assertArrayEquals(edited, Files.readAllBytes(config.toPath()));
        assertEquals(1000L, config.lastModified());
    }

    @Test
    public void tabIconFallsBackUntilSet() {
        CreativeTabHex tab = new CreativeTabHex();
        // With no icon set, the tab reports this fixed item.
        assertSame(Items.field_151097_aZ, tab.func_78016_d());
        Item icon = new Item();
        tab.setIcon(icon);
        assertSame(icon, tab.func_78016_d());
    }
}
