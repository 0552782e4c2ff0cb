// Stand-in for Minecraft's AbstractClientPlayer, a player entity in the client world.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class AbstractClientPlayer extends EntityPlayer {

    public AbstractClientPlayer(World world) {
        super(world);
    }
}
