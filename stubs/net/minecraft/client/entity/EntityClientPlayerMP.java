// Stand-in for Minecraft's EntityClientPlayerMP, the local client's own player.
package net.minecraft.client.entity;

import net.minecraft.world.World;

public class EntityClientPlayerMP extends AbstractClientPlayer {

    public EntityClientPlayerMP(World world) {
        super(world);
    }
}
