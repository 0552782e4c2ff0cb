// Stand-in for Minecraft's Items: only the vanilla item that the mod's creative tab falls back to.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151097_aZ = new Item();
}
