// Stand-in for Forge's PlayerEvent; StartTracking is posted on MinecraftForge.EVENT_BUS when a player
// starts seeing an entity.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class PlayerEvent extends Event {

    public final EntityPlayer entityPlayer;

    private PlayerEvent(EntityPlayer player) {
        entityPlayer = player;
    }

    public static class StartTracking extends PlayerEvent {

        public final Entity target;

        public StartTracking(EntityPlayer player, Entity target) {
            super(player);
            this.target = target;
        }
    }
}
