// Stand-in for FML's FMLCommonHandler: FML's own event bus, and the calls with which the game posts
// logins, respawns and key presses on it.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import net.minecraft.entity.player.EntityPlayer;

public class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus eventBus = new EventBus();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return eventBus;
    }

    public void firePlayerLoggedIn(EntityPlayer player) {
        eventBus.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void firePlayerRespawnEvent(EntityPlayer player) {
        eventBus.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void fireKeyInput() {
        eventBus.post(new InputEvent.KeyInputEvent());
    }
}
