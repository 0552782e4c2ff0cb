/*
 * Lets the player edit their hair state on the client. The constructor takes the current values.
 * Init lays out nine cycling buttons in two columns and four hex fields. A click steps one value
 * and relabels only its button, and Done checks the fields and sends the whole state to the server
 * in one message. Cancel closes without sending, and a failed check keeps the screen open with an
 * error.
 */
package com.example.examplemod.client.gui;

import com.example.examplemod.api.HexHairAPI;
import com.example.examplemod.network.HexFracNet;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

/**
 * The hair colour screen: a button for each choice, stepping to its next value on a click, and a hex
 * field for each of the four colours. Done sends the choice to the server.
 */
@SideOnly(Side.CLIENT)
public class GuiHexHairColor extends GuiScreen {

    /**
     * These are the cycle orders for the four text choices, and the strings are the values the
     * render hooks compare against, such as "tint", "split", "side" and "rainbow".
     */
    private static final String[] MODES = {"replace", "tint"};
    private static final String[] OVERLAY_MODES = {"off", "split", "gradient", "multi"};
    private static final String[] OVERLAY_AXES = {"back", "side", "top"};
    private static final String[] ANIM_MODES = {"off", "pulse", "rainbow"};
    /**
     * Ids 0 to 8 are the choice buttons, so Done and Cancel take the next two ids, and the init
     * loop uses BUTTON_DONE as its bound.
     */
    private static final int BUTTON_DONE = 9;
    private static final int BUTTON_CANCEL = 10;

    private boolean enabled;
    private boolean persist;
    private String mode;
    /**
     * Index 0 is the main colour and 1 to 3 are the extra ones. An unset extra colour is -1 and
     * shows as an empty field.
     */
    private final int[] colors;
    private String overlayMode;
    private String overlayAxis;
    private int splitPct;
    private int gradientSteps;
    private String animMode;
    private int animSpeedPct;

    final GuiTextField[] colorFields = new GuiTextField[4];
    /**
     * Set by done() when a field fails the check, and drawn in red below the fields while it is
     * non-null.
     */
    String error;

    public GuiHexHairColor(boolean enabled, boolean persist, String mode, int color,
                           int color2, int color3, int color4,
                           String overlayMode, String overlayAxis, int splitPct,
                           int gradientSteps, String animMode, int animSpeedPct) {
        this.enabled = enabled;
        this.persist = persist;
        this.mode = mode;
        this.colors = new int[] {color, color2, color3, color4};
        this.overlayMode = overlayMode;
        this.overlayAxis = overlayAxis;
        this.splitPct = splitPct;
        this.gradientSteps = gradientSteps;
        this.animMode = animMode;
        this.animSpeedPct = animSpeedPct;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_73866_w_() {
        // Centres a block 310 pixels wide: two 150-pixel columns with a 10-pixel gap.
        int left = field_146294_l / 2 - 155;
        for (int id = 0; id < BUTTON_DONE; id++) {
            // The id picks the cell: even ids go left and odd ids right, two per row from y 30 in
            // 22-pixel steps, so id 8 sits alone on the left of the fifth row at y 118.
            field_146292_n.add(new GuiButton(id, left + id % 2 * 160, 30 + id / 2 * 22, 150, 20, label(id)));
        }
        for (int i = 0; i < colorFields.length; i++) {
            colorFields[i] = new GuiTextField(field_146289_q, left + i * 80, 146, 70, 20);
            // A negative colour shows as empty, and any other as six upper-case hex digits with
            // bits above 24 masked off, e.g. 0x123456 shows "123456".
            colorFields[i].func_146180_a(colors[i] < 0 ? "" : String.format("%06X", colors[i] & 0xFFFFFF));
        }
        // Focuses the first field so typing goes to colour 1 straight away.
        colorFields[0].func_146195_b(true);
        field_146292_n.add(new GuiButton(BUTTON_DONE, left, 190, 150, 20, "Done"));
        field_146292_n.add(new GuiButton(BUTTON_CANCEL, left + 160, 190, 150, 20, "Cancel"));
    }

    private String label(int id) {
        switch (id) {
            case 0: return "Hair colour: " + (enabled ? "on" : "off");
            case 1: return "Keep after logout: " + (persist ? "on" : "off");
            case 2: return "Mode: " + mode;
            case 3: return "Overlay: " + overlayMode;
            case 4: return "Overlay axis: " + overlayAxis;
            case 5: return "Animation: " + animMode;
            case 6: return "Split: " + splitPct + "%";
            case 7: return "Gradient steps: " + gradientSteps;
            default: return "Speed: " + animSpeedPct + "%";
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        switch (button.field_146127_k) {
            case 0: enabled = !enabled; break;
            case 1: persist = !persist; break;
            case 2: mode = next(MODES, mode); break;
            case 3: overlayMode = next(OVERLAY_MODES, overlayMode); break;
            case 4: overlayAxis = next(OVERLAY_AXES, overlayAxis); break;
            case 5: animMode = next(ANIM_MODES, animMode); break;
            // Steps by 10 up to 100, then wraps: 95 becomes 100 and 100 becomes 0.
            case 6: splitPct = splitPct >= 100 ? 0 : Math.min(100, splitPct + 10); break;
            // Counts up by one to 16, then wraps to 2.
            case 7: gradientSteps = gradientSteps >= 16 ? 2 : gradientSteps + 1; break;
            // Steps by 25 up to 400, then wraps to 25.
            case 8: animSpeedPct = animSpeedPct >= 400 ? 25 : Math.min(400, animSpeedPct + 25); break;
            // Returns without relabelling, since the Done label never changes.
            case BUTTON_DONE: done(); return;
            // The only other id is Cancel, which closes the screen and sends nothing.
            default: field_146297_k.func_147108_a(null); return;
        }
        button.field_146126_j = label(button.field_146127_k);
    }

    // A value that is not in the list steps to the list's first.
    private static String next(String[] values, String current) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) return values[(i + 1) % values.length];
        }
        return values[0];
    }

    private void done() {
        for (int i = 0; i < colorFields.length; i++) {
            String text = colorFields[i].func_146179_b();
            // An empty extra field clears that colour to -1. The first colour always needs exactly
            // six hex digits.
            if (i > 0 && text.length() == 0) {
                colors[i] = -1;
            } else if (text.matches("[0-9A-Fa-f]{6}")) {
                // Six hex digits always parse to 0 through 0xFFFFFF, so the value is never
                // negative.
                colors[i] = Integer.parseInt(text, 16);
            } else {
                error = "Colour " + (i + 1) + " is not a hex colour (RRGGBB)";
                // Stops at the first bad field, and colours parsed before it keep their new values
                // in this screen.
                return;
            }
        }
        // The server handler applies the state to the sending player and never reads the id, so 0
        // is sent.
        HexFracNet.CHANNEL.sendToServer(new HexFracNet.HairStateMessage(0, HexHairAPI.state(enabled, persist, mode,
                colors[0], colors[1], colors[2], colors[3], overlayMode, overlayAxis, splitPct, gradientSteps,
                animMode, animSpeedPct)));
        field_146297_k.func_147108_a(null);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // A field that takes the key ends the handling, so typed digits do not reach the base
        // screen. Otherwise the base screen handles keys such as Escape.
        for (GuiTextField field : colorFields) {
            if (field.func_146201_a(typedChar, keyCode)) return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // Every field gets the click so that the clicked field takes focus and the others lose it.
        for (GuiTextField field : colorFields) field.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The background is drawn first and the buttons last, through super, so both labels and
        // fields sit between them.
        func_146276_q_();
        func_73732_a(field_146289_q, "Hair colour", field_146294_l / 2, 12, 0xFFFFFF);
        func_73732_a(field_146289_q, "Colours 1-4 (hex, 2-4 may be empty)", field_146294_l / 2, 134, 0xA0A0A0);
        for (GuiTextField field : colorFields) field.func_146194_f();
        if (error != null) func_73732_a(field_146289_q, error, field_146294_l / 2, 172, 0xFF5555);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
