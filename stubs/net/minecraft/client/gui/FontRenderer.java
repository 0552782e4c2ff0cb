// Stand-in for Minecraft's FontRenderer; text draws nothing here.
package net.minecraft.client.gui;

public class FontRenderer {
}
