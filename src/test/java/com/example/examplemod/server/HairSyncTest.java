/*
 * Checks how the server sends players' hair states to clients: on login, when a viewer starts
 * tracking another player, and on respawn, plus the item stack helpers of HexUnifiedNBT. Each test
 * gets a fresh server World, client WorldClient and Minecraft joined with one local player, me.
 * Other players are added to both worlds by hand, and the client copy takes the server entity's
 * id. Only messages sent to all players or to me reach the client, so the tests can tell who a
 * message was sent to.
 */
package com.example.examplemod.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.example.examplemod.CommonProxy;
import com.example.examplemod.api.HexHairAPI;
import com.example.examplemod.util.HexUnifiedNBT;

import cpw.mods.fml.common.FMLCommonHandler;

import host.HostExample;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class HairSyncTest {

    /**
     * Field initialisers run in order, so both worlds exist before the join uses them, and me is
     * read only after mc is built.
     */
    private final World server = new World();
    private final WorldClient client = new WorldClient();
    private final Minecraft mc = HostExample.joinAsLocalPlayer(server, client);
    private final EntityPlayerMP me = mc.integratedServerPlayer;

    @BeforeClass
    public static void start() {
        new CommonProxy().init();
    }

    /**
     * Only the second flag and the colour vary; the other values match the state used in the
     * colour screen test.
     */
    private static NBTTagCompound state(boolean persist, int color) {
        return HexHairAPI.state(true, persist, "replace", color, -1, -1, -1, "off", "back", 50, 6, "off", 100);
    }

    // Returns the client's copy of the other player.
    private AbstractClientPlayer otherPlayer(EntityPlayerMP onServer, NBTTagCompound state) {
        // The server player is listed in the server world before its state is set; the copy then
        // takes its entity id, so the two stand for one player.
        server.field_73010_i.add(onServer);
        HexHairAPI.setState(onServer, state);
        AbstractClientPlayer copy = new AbstractClientPlayer(client);
        copy.func_145769_d(onServer.func_145782_y());
        client.field_73010_i.add(copy);
        return copy;
    }

    @Test
    public void loginKeepsOnlyAPersistedStateAndSendsOthersToTheNewcomer() {
        // The other player's state is not persisted, yet it must still reach the newcomer, while
        // my persisted red must reach my own client.
        AbstractClientPlayer other = otherPlayer(new EntityPlayerMP(server), state(false, 0x00FF00));
        HexHairAPI.setState(me, state(true, 0xFF0000));
        FMLCommonHandler.instance().firePlayerLoggedIn(me);
        assertEquals(0xFF0000, HexHairAPI.getState(mc.field_71439_g).func_74762_e("Color"));
        assertEquals(0x00FF00, HexHairAPI.getState(other).func_74762_e("Color"));

        // With persist off, a login clears my state on the server, and my client ends up with none
        // either.
        HexHairAPI.setState(me, state(false, 0xFF0000));
        FMLCommonHandler.instance().firePlayerLoggedIn(me);
        assertNull(HexHairAPI.getState(me));
        assertNull(HexHairAPI.getState(mc.field_71439_g));
    }

    @Test
    public void startTrackingSendsOnlyToTheViewer() {
        EntityPlayerMP targetOnServer = new EntityPlayerMP(server);
        AbstractClientPlayer target = otherPlayer(targetOnServer, state(true, 0x0000FF));
        EntityPlayerMP someoneElse = new EntityPlayerMP(server);

        // someoneElse is not the local client's player, so anything sent only to it never arrives,
        // and the copy stays empty.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(someoneElse, targetOnServer));
        assertNull(HexHairAPI.getState(target));

        // Once me starts tracking the target, the target's blue reaches me's client.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(me, targetOnServer));
        assertEquals(0x0000FF, HexHairAPI.getState(target).func_74762_e("Color"));
    }

    @Test
    public void respawnSendsTheStateAgain() {
        // The state is set without a login, so only the respawn event can have carried 0xABCDEF to
        // the client.
        HexHairAPI.setState(me, state(true, 0xABCDEF));
        FMLCommonHandler.instance().firePlayerRespawnEvent(me);
        assertEquals(0xABCDEF, HexHairAPI.getState(mc.field_71439_g).func_74762_e("Color"));
    }

    @Test
    public void itemStackHelpersLinkPeekAndRemove() {
        ItemStack stack = new ItemStack(Items.field_151097_aZ);
        String section = HexUnifiedNBT.SECTION_SOCKETS;
        // Linking returns the compound that both peek calls give back as the very same object.
        NBTTagCompound linked = HexUnifiedNBT.linkLegacyItemCompound(stack, "Legacy", section);
        assertSame(linked, HexUnifiedNBT.peekItemSection(stack, section));
        assertSame(linked, HexUnifiedNBT.peekLinkedItemCompound(stack, "Legacy", section));

        // Removing the link leaves the stack with no tag at all. ensureItemSection with an empty
        // section name then gives null and still creates no tag.
        HexUnifiedNBT.removeLinkedItemCompound(stack, "Legacy", section);
        assertNull(stack.func_77978_p());
        assertNull(HexUnifiedNBT.ensureItemSection(stack, ""));
        assertNull(stack.func_77978_p());
    }
}
