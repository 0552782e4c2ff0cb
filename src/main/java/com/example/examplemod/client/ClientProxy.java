package com.example.examplemod.client;

import com.example.examplemod.CommonProxy;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

/**
 * Client-only proxy; it adds nothing over the common init yet, so the shared setup still runs on
 * the client.
 */
@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        super.init();
    }
}
