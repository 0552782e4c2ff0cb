// Stand-in for FML's ClientRegistry. The real one lists a key binding in the controls screen; a
// KeyBinding already counts its presses, so there is nothing to do here.
package cpw.mods.fml.client.registry;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {

    public static void registerKeyBinding(KeyBinding key) {
    }
}
