/*
 * Registers the mod with Forge and passes each of the three load phases to the proxy for the
 * running side. Pre-init loads the config and builds the creative tab before the proxy's own
 * pre-init, so both already exist when it runs.
 */
package com.example.examplemod;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = "dbchairplus", version = Tags.VERSION)
public class ExampleMod {

    /**
     * Forge puts the client or server class named here into this field before any handler below
     * runs.
     */
    @SidedProxy(clientSide = "com.example.examplemod.client.ClientProxy",
                serverSide = "com.example.examplemod.server.ServerProxy")
    public static CommonProxy proxy;

    public static CreativeTabHex tab;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ModConfig.load(event.getSuggestedConfigurationFile());
        tab = new CreativeTabHex();
        proxy.preInit();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init();
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit();
    }
}
