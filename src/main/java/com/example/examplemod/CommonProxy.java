package com.example.examplemod;

import com.example.examplemod.network.HexFracNet;
import com.example.examplemod.server.HexHairSyncHandler;

import net.minecraftforge.common.MinecraftForge;

public class CommonProxy {

    public void preInit() {
    }

    // Sets up networking and registers the hair sync handler
    public void init() {
        HexFracNet.init();
        // The handler must be registered on the Forge event bus to receive any events.
        MinecraftForge.EVENT_BUS.register(new HexHairSyncHandler());
    }

    public void postInit() {

    }
}
