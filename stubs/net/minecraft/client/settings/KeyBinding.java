// Stand-in for Minecraft's KeyBinding: the game counts each press of a key (func_74507_a), and
// func_151468_f takes one press.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {

    private static final List<KeyBinding> keybindArray = new ArrayList<KeyBinding>();

    private final int keyCode;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
        keybindArray.add(this);
    }

    public static void func_74507_a(int keyCode) {
        for (KeyBinding binding : keybindArray) {
            if (binding.keyCode == keyCode) binding.pressTime++;
        }
    }

    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }
}
