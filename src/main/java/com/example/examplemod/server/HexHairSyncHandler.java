/*
 * Forge event listener that sends HexHairAPI data to server-side players at login, on respawn, and
 * when one player starts tracking another. Each handler ignores events whose player is not an
 * EntityPlayerMP.
 */
package com.example.examplemod.server;

import com.example.examplemod.api.HexHairAPI;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class HexHairSyncHandler {

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event == null || !(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP viewer = (EntityPlayerMP) event.player;

        // applyLoginPersist runs before both sync calls, so they see whatever it changes on the
        // viewer.
        HexHairAPI.applyLoginPersist(viewer);
        // The viewer first receives everyone else's data, then its own.
        HexHairAPI.syncAllTo(viewer);
        HexHairAPI.sync(viewer);
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event == null || !(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;

        HexHairAPI.syncAllTo(player);
        HexHairAPI.sync(player);
    }

    @SubscribeEvent
    public void onStartTracking(net.minecraftforge.event.entity.player.PlayerEvent.StartTracking event) {
        if (event == null) return;
        if (!(event.entityPlayer instanceof EntityPlayerMP)) return;
        if (!(event.target instanceof EntityPlayer)) return;
        HexHairAPI.syncTo((EntityPlayerMP) event.entityPlayer, (EntityPlayer) event.target);
    }
}
