// Stand-in for Minecraft's ItemStack: an item with an optional tag compound.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {

    private final Item item;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Item item) {
        this.item = item;
    }

    public NBTTagCompound func_77978_p() {
        return stackTagCompound;
    }

    public void func_77982_d(NBTTagCompound tag) {
        stackTagCompound = tag;
    }
}
