package com.example.examplemod.client;

import java.awt.Color;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import com.example.examplemod.ModConfig;
import com.example.examplemod.api.HexHairAPI;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.nbt.NBTTagCompound;

import org.lwjgl.opengl.GL11;

/**
 * The calls the core transformers inject into JBRA's hair drawing. At most one pass is open: the live
 * pass around JBRA's hair draw, or the overlay pass that draws it again on top; in a pass each strand
 * gets its colour just before its display list.
 */
@SideOnly(Side.CLIENT)
public final class HexHairHooks {

    private static final String JBRA_RENDERER = "JinRyuu.JBRA.ModelRendererJBRA";
    // Slightly larger than the hair, so the overlay lies on top of it.
    private static final float OVERLAY_SCALE = 1.02F;

    // The drawn player's hair state while a pass is open, else null.
    private static NBTTagCompound passState;
    /**
     * True only in the overlay pass. That pass chooses a colour per strand from the overlay
     * settings. The live pass gives every strand the pass colour.
     */
    private static boolean overlayPass;
    private static int passColor;
    /**
     * Strands drawn so far in this renderHairsV2 call. The first strand is 1, and the multi
     * overlay cycles its colours by this number.
     */
    private static int node;
    /**
     * Nesting of the before and after calls for the current strand. Only the outermost pair
     * counts.
     */
    private static int depth;
    /**
     * Negative means no colour is set for this strand, so its display list draws unchanged.
     */
    private static int strandColor = -1;
    private static boolean strandColorSet;
    /**
     * LWJGL's glGetFloat wants room for 16 floats in a direct buffer. Only the first four, RGBA,
     * are read back.
     */
    private static final FloatBuffer previousColor =
            ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();

    private HexHairHooks() {
    }

    public static String resolveHairCode(AbstractClientPlayer player, String code, int s, int rf) {
        // Each renderHairsV2 draw numbers its strands from the first again.
        node = 0;
        depth = 0;
        return code;
    }

    public static void applyHairRenderColor(AbstractClientPlayer player, int hairColor, int s, int rf) {
        // With no active state the GL colour stays as JBRA set it.
        NBTTagCompound state = activeState(player, s, rf, ModConfig.enableCustomFormHairColorLeak);
        if (state != null) glColor(passColor(state, player, hairColor));
    }

    public static void resetHairRenderColor() {
        GL11.glColor4f(1F, 1F, 1F, 1F);
    }

    public static void beginLiveHairRenderPass(Object model, String code, int s, int rf,
                                               AbstractClientPlayer player, int hairColor) {
        // A null state still opens the pass. That clears passState, so no strand gets a colour.
        openPass(activeState(player, s, rf, ModConfig.enableCustomFormHairColorLeak), false, player, hairColor);
    }

    public static void endLiveHairRenderPass() {
        passState = null;
    }

    public static void renderHairOverlayPass(Object model, float scale, String code, float hairl, int s, int rf,
                                             int pl, int rc, Object renderer, AbstractClientPlayer player,
                                             int hairColor) {
        NBTTagCompound state = activeState(player, s, rf, ModConfig.enableCustomFormHairOverlayLeak);
        // With no state, or with the overlay off, the hair is not drawn a second time.
        if (state == null || "off".equals(state.func_74779_i("OverlayMode"))) return;
        openPass(state, true, player, hairColor);
        // The scale is pushed and popped around the second draw so it never carries over into
        // later drawing. The finally block also closes the pass if the reflective call throws.
        GL11.glPushMatrix();
        GL11.glScalef(OVERLAY_SCALE, OVERLAY_SCALE, OVERLAY_SCALE);
        try {
            // The model's types are JBRA's, so the second draw goes through reflection.
            for (Method method : model.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // The method is picked by name, by its nine parameters and by the player type of
                // the last one.
                if ("renderHairsV2".equals(method.getName()) && types.length == 9
                        && types[8] == AbstractClientPlayer.class) {
                    method.invoke(model, scale, code, hairl, s, rf, pl, rc, renderer, player);
                    break;
                }
            }
        } catch (Exception e) {
            // If the call fails, the failure is only printed. The hair then stays drawn once, and
            // the pass is still closed below.
            e.printStackTrace();
        } finally {
            GL11.glPopMatrix();
            passState = null;
        }
    }

    public static void beforeModelRendererRender(Object renderer) {
        // The call site and the method entry both report the same strand: only the outermost counts.
        if (passState == null || depth++ > 0) return;
        // Counting starts at 1 for the first strand of a draw.
        node++;
        boolean jbraOwn = JBRA_RENDERER.equals(renderer.getClass().getName());
        // A renderer of another class is coloured only when the renderer leak toggle is on.
        // Otherwise -1 leaves it alone.
        strandColor = jbraOwn || ModConfig.enableCustomFormHairRendererLeak
                ? strandColor((ModelRenderer) renderer) : -1;
    }

    public static void afterModelRendererRender() {
        // The depth check keeps an after call without a matching before call from driving depth
        // negative.
        if (depth > 0 && --depth == 0) strandColor = -1;
    }

    public static void beforeModelRendererDisplayList(Object renderer) {
        if (strandColor < 0) return;
        // The current colour is saved so that the colour after the display list is the same as
        // before it.
        GL11.glGetFloat(GL11.GL_CURRENT_COLOR, previousColor);
        glColor(strandColor);
        strandColorSet = true;
    }

    public static void afterModelRendererDisplayList() {
        // The colour is restored only if beforeModelRendererDisplayList set one.
        if (!strandColorSet) return;
        strandColorSet = false;
        GL11.glColor4f(previousColor.get(0), previousColor.get(1), previousColor.get(2), previousColor.get(3));
    }

    /**
     * The player's state when the mod colours this hair draw: the bridge is on, the state is enabled, and
     * the player is in no form (s and rf 0) or the form's leak toggle is on.
     */
    private static NBTTagCompound activeState(AbstractClientPlayer player, int s, int rf, boolean formLeak) {
        if (!ModConfig.enableHairBridge) return null;
        NBTTagCompound state = HexHairAPI.getState(player);
        if (state == null || !state.func_74767_n("Enabled")) return null;
        return (s != 0 || rf != 0) && !formLeak ? null : state;
    }

    private static void openPass(NBTTagCompound state, boolean overlay, AbstractClientPlayer player, int hairColor) {
        passState = state;
        overlayPass = overlay;
        // The colour is worked out once per pass, so every strand in the pass shares the same
        // animated colour.
        if (state != null) passColor = passColor(state, player, hairColor);
    }

    private static int passColor(NBTTagCompound state, AbstractClientPlayer player, int hairColor) {
        int color = state.func_74762_e("Color");
        // Tint multiplies channel by channel. For example, 0xFF0000 on hair 0x1A1A1A gives
        // 0x1A0000.
        if ("tint".equals(state.func_74779_i("Mode"))) color = multiply(color, hairColor);
        // The player's tick count scaled by AnimSpeedPct. For example, 20 ticks at 200 gives 40.
        float time = player.field_70173_aa * state.func_74762_e("AnimSpeedPct") / 100F;
        String anim = state.func_74779_i("AnimMode");
        if ("pulse".equals(anim)) {
            // Brightness swings between 0.5 and 1 of the colour. At time 0 the factor is 0.75, so
            // 0xFF0000 gives 0xBF0000.
            return mix(0, color, 0.75F + 0.25F * (float) Math.sin(time * 0.2F));
        }
        if ("rainbow".equals(anim)) {
            float[] hsb = Color.RGBtoHSB(color >> 16 & 255, color >> 8 & 255, color & 255, null);
            // The hue moves 0.01 per unit of time, a full turn every 100 units. The mask drops the
            // alpha byte that HSBtoRGB sets.
            return Color.HSBtoRGB(hsb[0] + time / 100F, hsb[1], hsb[2]) & 0xFFFFFF;
        }
        return color;
    }

    private static int strandColor(ModelRenderer strand) {
        if (!overlayPass) return passColor;
        String overlay = passState.func_74779_i("OverlayMode");
        if ("multi".equals(overlay)) {
            int[] set = new int[3];
            int count = 0;
            for (int i = 2; i <= 4; i++) {
                int color = passState.func_74762_e("Color" + i);
                // Negative colours are empty fields, and they are skipped. With colours 2 and 3
                // set, strands 1, 2 and 3 get colour 2, colour 3 and colour 2.
                if (color >= 0) set[count++] = color;
            }
            return count == 0 ? passColor : set[(node - 1) % count];
        }
        int second = passState.func_74762_e("Color2");
        // Without colour 2, split and gradient fall back to the plain pass colour.
        if (second < 0) return passColor;
        float along = along(strand, passState.func_74779_i("OverlayAxis"));
        if ("split".equals(overlay)) {
            // For example, with SplitPct 50, strands at 0.5 or more along the axis get colour 2.
            return along * 100F >= passState.func_74762_e("SplitPct") ? second : passColor;
        }
        int steps = passState.func_74762_e("GradientSteps");
        // The min keeps a strand at exactly 1 on the last step. With 3 steps, positions 0.125, 0.5
        // and 0.875 give steps 0, 1 and 2, which mix at 0, 0.5 and 1.
        int step = Math.min(steps - 1, (int) (along * steps));
        return mix(passColor, second, step / (float) (steps - 1));
    }

    // Where the strand's root lies across the head along the axis, from 0 to 1 (x and z -4..4, y -8..0).
    private static float along(ModelRenderer strand, String axis) {
        // The side axis uses x and the top axis uses y. Any other axis value uses z, the back
        // axis.
        float position = "side".equals(axis) ? strand.field_78800_c + 4F
                : "top".equals(axis) ? strand.field_78797_d + 8F : strand.field_78798_e + 4F;
        // Roots outside the head's range are clamped to 0 or 1.
        return Math.max(0F, Math.min(1F, position / 8F));
    }

    private static int mix(int from, int to, float t) {
        int out = 0;
        // Only the three RGB bytes are mixed, each rounded, so alpha comes out 0. Mixing 0xFF0000
        // halfway to 0x0000FF gives 0x800080.
        for (int shift = 16; shift >= 0; shift -= 8) {
            int a = from >> shift & 255;
            out |= Math.round(a + ((to >> shift & 255) - a) * t) << shift;
        }
        return out;
    }

    private static int multiply(int a, int b) {
        int out = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            // The integer division rounds down, so white (0xFFFFFF) leaves the other colour
            // unchanged.
            out |= (a >> shift & 255) * (b >> shift & 255) / 255 << shift;
        }
        return out;
    }

    private static void glColor(int rgb) {
        // glColor3f also sets alpha to 1.
        GL11.glColor3f((rgb >> 16 & 255) / 255F, (rgb >> 8 & 255) / 255F, (rgb & 255) / 255F);
    }
}
