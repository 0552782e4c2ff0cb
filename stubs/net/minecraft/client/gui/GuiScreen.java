// Stand-in for Minecraft's GuiScreen: it keeps its client, size and buttons, and Escape closes it;
// drawing draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen {

    protected Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    public List field_146292_n = new ArrayList();
    protected FontRenderer field_146289_q;

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }

    /**
     * Clicks reach no button here; Minecraft's version calls func_146284_a for the button under
     * the mouse.
     */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
    }

    protected void func_146284_a(GuiButton button) {
    }

    public void func_146276_q_() {
    }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int colour) {
    }
}
