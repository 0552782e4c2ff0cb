// Stand-in for Minecraft's GuiTextField: one line of text that takes typed characters and backspace while
// focused, and takes the focus when clicked; drawing draws nothing.
package net.minecraft.client.gui;

public class GuiTextField {

    private final int xPosition;
    private final int yPosition;
    private final int width;
    private final int height;
    private String text = "";
    private boolean isFocused;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
        xPosition = x;
        yPosition = y;
        this.width = width;
        this.height = height;
    }

    /**
     * No length limit here; Minecraft's cuts text at its maximum length, 32 by default.
     */
    public void func_146180_a(String newText) {
        text = newText;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146195_b(boolean focused) {
        isFocused = focused;
    }

    /**
     * Always appends at the end here; Minecraft's inserts at the cursor and handles arrows, delete
     * and copy-paste.
     */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!isFocused) return false;
        if (keyCode == 14) {
            if (text.length() > 0) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (typedChar < ' ' || typedChar == 127 || typedChar == 167) return false;
        func_146180_a(text + typedChar);
        return true;
    }

    public void func_146192_a(int mouseX, int mouseY, int mouseButton) {
        isFocused = mouseX >= xPosition && mouseX < xPosition + width
                && mouseY >= yPosition && mouseY < yPosition + height;
    }

    public void func_146194_f() {
    }
}
