package com.example.examplemod;

import com.example.examplemod.network.HexFracNet;
import com.example.examplemod.server.HexHairSyncHandler;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraftforge.common.MinecraftForge;

public class CommonProxy {

    public void preInit() {
    }

    // Sets up networking and registers the hair sync handler
    public void init() {
        HexFracNet.init();
        // Forge 1.7.10 posts login and respawn on FML's own bus and StartTracking on the Forge bus, so
        // the handler goes on both.
        HexHairSyncHandler handler = new HexHairSyncHandler();
        FMLCommonHandler.instance().bus().register(handler);
        MinecraftForge.EVENT_BUS.register(handler);
    }

    public void postInit() {

    }
}
