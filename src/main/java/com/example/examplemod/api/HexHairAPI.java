package com.example.examplemod.api;

import com.example.examplemod.network.HexFracNet;
import com.example.examplemod.util.HexUnifiedNBT;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A player's hair state: the colour screen's values, kept in the player's HexUnifiedNBT hair section on
 * the server and, once synced, on the client's copy of that player.
 */
public final class HexHairAPI {

    // The state's keys by type, in the colour screen's order; the network message carries them in this order.
    public static final String[] FLAG_KEYS = {"Enabled", "Persist"};
    public static final String[] TEXT_KEYS = {"Mode", "OverlayMode", "OverlayAxis", "AnimMode"};
    public static final String[] NUMBER_KEYS = {"Color", "Color2", "Color3", "Color4", "SplitPct", "GradientSteps",
            "AnimSpeedPct"};

    private HexHairAPI() {
    }

    /**
     * Each parameter goes into its array at the index of its key in the lists above. A new key
     * needs an entry in both places, at the same position.
     */
    public static NBTTagCompound state(boolean enabled, boolean persist, String mode, int color,
                                       int color2, int color3, int color4,
                                       String overlayMode, String overlayAxis, int splitPct,
                                       int gradientSteps, String animMode, int animSpeedPct) {
        boolean[] flags = {enabled, persist};
        String[] texts = {mode, overlayMode, overlayAxis, animMode};
        int[] numbers = {color, color2, color3, color4, splitPct, gradientSteps, animSpeedPct};
        NBTTagCompound state = new NBTTagCompound();
        for (int i = 0; i < flags.length; i++) state.func_74757_a(FLAG_KEYS[i], flags[i]);
        for (int i = 0; i < texts.length; i++) state.func_74778_a(TEXT_KEYS[i], texts[i]);
        for (int i = 0; i < numbers.length; i++) state.func_74768_a(NUMBER_KEYS[i], numbers[i]);
        return state;
    }

    public static NBTTagCompound getState(Entity entity) {
        // Callers treat a null result as an entity with no hair state.
        return HexUnifiedNBT.peekEntitySection(entity, HexUnifiedNBT.SECTION_HAIR);
    }

    /** A null state removes the entity's hair state. */
    public static void setState(Entity entity, NBTTagCompound state) {
        NBTTagCompound root = HexUnifiedNBT.ensureEntityRoot(entity);
        if (state == null) {
            root.func_82580_o(HexUnifiedNBT.SECTION_HAIR);
        } else {
            root.func_74782_a(HexUnifiedNBT.SECTION_HAIR, state);
        }
    }

    // A choice saved without Persist lasts only until the player's next login.
    public static void applyLoginPersist(EntityPlayerMP player) {
        NBTTagCompound state = getState(player);
        // A missing Persist key reads as false, so a state without it is dropped at login as well.
        if (state != null && !state.func_74767_n("Persist")) setState(player, null);
    }

    public static void sync(EntityPlayerMP player) {
        // This goes to every client, the player's own included, so the sender's client also
        // receives its own stored state.
        HexFracNet.CHANNEL.sendToAll(new HexFracNet.HairStateMessage(player.func_145782_y(), getState(player)));
    }

    public static void syncTo(EntityPlayerMP viewer, EntityPlayer target) {
        HexFracNet.CHANNEL.sendTo(new HexFracNet.HairStateMessage(target.func_145782_y(), getState(target)), viewer);
    }

    public static void syncAllTo(EntityPlayerMP viewer) {
        // Only players in the viewer's own world are sent. The viewer is left out.
        for (Object other : viewer.field_70170_p.field_73010_i) {
            if (other != viewer && other instanceof EntityPlayer) syncTo(viewer, (EntityPlayer) other);
        }
    }
}
