package com.example.examplemod.core;

import java.util.Map;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

/**
 * The coremod entry point that the jar's manifest names; it hands both hair transformers to the launcher.
 */
public class HexHairCorePlugin implements IFMLLoadingPlugin {

    @Override
    public String[] getASMTransformerClass() {
        // The launcher passes every class to each transformer, and each one picks out its own
        // targets by name.
        return new String[] {JBRAHairTransformer.class.getName(), ModelRendererColorTransformer.class.getName()};
    }

    @Override
    public String getModContainerClass() {
        // Null means the mod provides no mod container, no setup class and no access transformer.
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
