package com.example.examplemod;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public final class ModConfig {

    public static Configuration cfg;

    /** Enable the DBC/JRMCore hair bridge and GUI. */
    public static boolean enableHairBridge = true;

    /**
     * Lets custom/DBC form hair inherit the player's DBCHairPlus color1.
     * This is the safe custom-form leak path.
     */
    public static boolean enableCustomFormHairColorLeak = true;

    /**
     * Lets split/gradient/multi overlays affect custom/DBC form hair.
     * Experimental and more expensive.
     */
    public static boolean enableCustomFormHairOverlayLeak = false;

    /**
     * Experimental: lets non-JBRA custom-form renderers through the node recolor
     * hook. Keep off unless testing.
     */
    public static boolean enableCustomFormHairRendererLeak = false;

    /**
     * Only the general bridge toggle lives in the general category; the form leak toggles are
     * grouped under this one.
     */
    private static final String CATEGORY_HAIR = "hair";

    private ModConfig() {
    }

    public static void load(File file) {
        cfg = new Configuration(file);
        cfg.load();
        // Pulls file values into the static fields; each field's current value serves as the
        // default, so keys missing from the file get written back with that default.
        syncFromConfig();
        // Writes only when a getBoolean call added or changed something, leaving an unchanged file
        // untouched.
        saveIfNeeded();
    }

    public static void syncFromConfig() {
        // Does nothing before load has created cfg, so the fields keep their built-in defaults.
        if (cfg == null) return;

        enableHairBridge = cfg.getBoolean(
                "enableHairBridge",
                Configuration.CATEGORY_GENERAL,
                enableHairBridge,
                "Enable the DBC/JRMCore hair bridge and GUI."
        );

        enableCustomFormHairColorLeak = cfg.getBoolean(
                "enableCustomFormHairColorLeak",
                CATEGORY_HAIR,
                enableCustomFormHairColorLeak,
                "Allow custom/DBC form hair to inherit DBCHairPlus color1. "
                        + "This is the safe custom-form leak path."
        );

        enableCustomFormHairOverlayLeak = cfg.getBoolean(
                "enableCustomFormHairOverlayLeak",
                CATEGORY_HAIR,
                enableCustomFormHairOverlayLeak,
                "Allow split/gradient/multi overlays to affect custom/DBC form hair. "
                        + "Experimental and more expensive."
        );

        enableCustomFormHairRendererLeak = cfg.getBoolean(
                "enableCustomFormHairRendererLeak",
                CATEGORY_HAIR,
                enableCustomFormHairRendererLeak,
                "Allow non-JBRA custom-form renderers through the node recolor hook. "
                        + "Experimental; keep off unless testing."
        );
    }

    public static void saveIfNeeded() {
        if (cfg != null && cfg.hasChanged()) {
            cfg.save();
        }
    }
}
