// Stand-in for Minecraft's NBTBase, the type that NBTTagCompound.func_74782_a takes.
package net.minecraft.nbt;

public abstract class NBTBase {
}
