// Stand-in for Minecraft's Entity: its id, world, tick count and Forge's persistent entity data.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * This stub is a concrete class that can be created directly, while Minecraft's Entity is
 * abstract.
 */
public class Entity {

    private static int nextEntityID;

    private int field_145783_c = nextEntityID++;
    public World field_70170_p;
    public int field_70173_aa;
    private NBTTagCompound customEntityData;

    public Entity(World world) {
        field_70170_p = world;
    }

    public int func_145782_y() {
        return field_145783_c;
    }

    public void func_145769_d(int id) {
        field_145783_c = id;
    }

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }
}
