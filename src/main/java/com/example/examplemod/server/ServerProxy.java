/*
 * Server-side proxy whose init only defers to CommonProxy.
 */
package com.example.examplemod.server;

import com.example.examplemod.CommonProxy;

public class ServerProxy extends CommonProxy {

    @Override
    public void init() {
        super.init();
    }
}
