// Stand-in for LWJGL's Keyboard: the key code the mod binds.
package org.lwjgl.input;

public class Keyboard {
    public static final int KEY_H = 35;
}
