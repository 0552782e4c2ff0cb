/*
 * Tests hair colouring end to end through the host harness. The core plugin's transformers are
 * registered on a class loader, JBRA's hair is drawn for the local player, and the colour recorded
 * for each strand is checked. The tests cover the bridge and form-leak switches, the three overlay
 * kinds and pulsing. They also check that running the transformers twice adds no second set of
 * hook calls and that bytes they cannot parse come back unchanged.
 */
package com.example.examplemod.client;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.List;

import com.example.examplemod.ModConfig;
import com.example.examplemod.api.HexHairAPI;
import com.example.examplemod.core.HexHairCorePlugin;
import com.example.examplemod.core.JBRAHairTransformer;
import com.example.examplemod.core.ModelRendererColorTransformer;

import JinRyuu.JRMCore.JRMCoreH;

import host.HostExample;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.world.World;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.opengl.GL11;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public class HairRenderTest {

    /**
     * JBRA's own hair colour, which a strand keeps whenever the mod leaves the draw alone.
     */
    private static final int JBRA = 0x1A1A1A;
    private final LaunchClassLoader loader = new LaunchClassLoader();
    private final Minecraft mc = HostExample.joinAsLocalPlayer(new World(), new WorldClient());

    @Before
    public void setUp() {
        for (String name : new HexHairCorePlugin().getASMTransformerClass()) loader.registerTransformer(name);
        // Strand roots at the top of the head, from back to front and from side to side.
        JRMCoreH.hairCode = "-3,-8,-3;0,-8,0;3,-8,3";
        JRMCoreH.hairColor = JBRA;
        JRMCoreH.s = 0;
        // Form leaking starts on, and each test switches it and the bridge itself.
        ModConfig.enableCustomFormHairColorLeak = true;
    }

    // The colours of one frame: JBRA's three strands, then the overlay's three if it draws.
    private List<Integer> frame(String mode, int color2, int color3, String overlay, String axis, String anim)
            throws Exception {
        // A null mode keeps whatever state the player already has, none in the first call.
        if (mode != null) {
            // Colour 1 is red and Persist is off, with a split at 50% and 3 gradient steps in
            // every frame.
            HexHairAPI.setState(mc.field_71439_g, HexHairAPI.state(true, false, mode, 0xFF0000, color2, color3, -1,
                    overlay, axis, 50, 3, anim, 100));
        }
        // Clears the recorded colours so the list holds only this frame's draws.
        GL11.drawnColours.clear();
        HostExample.renderHair(loader, mc.field_71439_g);
        return GL11.drawnColours;
    }

    private List<Integer> plain(String mode) throws Exception {
        return frame(mode, -1, -1, "off", "back", "off");
    }

    @Test
    public void stateColoursEveryStrandUnlessBridgeOffOrFormWithoutLeak() throws Exception {
        List<Integer> jbra = asList(JBRA, JBRA, JBRA);
        assertEquals(jbra, plain(null));
        assertEquals(asList(0xFF0000, 0xFF0000, 0xFF0000), plain("replace"));
        // After the draw the current colour is back to white, so later drawing is not tinted.
        assertEquals(0xFFFFFF, GL11.currentColour());
        // Tint multiplies each channel: red is 255 times 0x1A over 255, giving 0x1A, and green and
        // blue are 0, so the result is 0x1A0000.
        assertEquals(asList(0x1A0000, 0x1A0000, 0x1A0000), plain("tint"));

        ModConfig.enableHairBridge = false;
        assertEquals(jbra, plain("replace"));
        ModConfig.enableHairBridge = true;
        JRMCoreH.s = 2;
        // In form 2 with colour leak on, the state still colours the hair; the first strand is
        // enough to show it.
        assertEquals(0xFF0000, (int) plain("replace").get(0));
        ModConfig.enableCustomFormHairColorLeak = false;
        assertEquals(jbra, plain("replace"));
    }

    @Test
    public void overlaysAlongTheAxisOrInTurnAndPulseWithTheTicks() throws Exception {
        // On the back axis z is -3, 0 and 3, so along is 0.125, 0.5 and 0.875. Parts at 50% or
        // more take blue: red, blue, blue.
        assertEquals(asList(0xFF0000, 0x0000FF, 0x0000FF), frame("replace", 0xFF, -1, "split", "back", "off").subList(3, 6));
        // On the side axis along is 0.125, 0.5 and 0.875. With 3 steps that gives steps 0, 1 and
        // 2, so t is 0, 0.5 and 1. The middle is 255 halved to 128 in red and blue: 0x800080.
        assertEquals(asList(0xFF0000, 0x800080, 0x0000FF), frame("replace", 0xFF, -1, "gradient", "side", "off").subList(3, 6));
        // Two extra colours are set, so strands 1, 2 and 3 take entry (n - 1) mod 2: green, blue,
        // green.
        assertEquals(asList(0x00FF00, 0x0000FF, 0x00FF00), frame("replace", 0xFF00, 0xFF, "multi", "back", "off").subList(3, 6));

        // At tick 0 the sine is 0, so pulse gives 0.75 of red, 0xBF0000. At tick 20 the factor is
        // 0.75 + 0.25 sin 4, about 0.56.
        int first = frame("replace", -1, -1, "off", "back", "pulse").get(0);
        mc.field_71439_g.field_70173_aa = 20;
        assertNotEquals(first, (int) frame("replace", -1, -1, "off", "back", "pulse").get(0));
    }

    @Test
    public void secondPassInjectsNothingTwiceAndUnreadableBytesComeBack() throws Exception {
        IClassTransformer[] transformers = {new JBRAHairTransformer(), new ModelRendererColorTransformer()};
        for (String name : new String[] {"ModelBipedDBC", "RenderPlayerJBRA", "ModelRendererJBRA"}) {
            InputStream in = getClass().getResourceAsStream("/JinRyuu/JBRA/" + name + ".class");
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            int[] hooks = new int[2];
            // Each pass runs both transformers over the previous pass's output.
            for (int pass = 0; pass < 2; pass++) {
                for (IClassTransformer t : transformers) bytes = t.transform("JinRyuu.JBRA." + name, "JinRyuu.JBRA." + name, bytes);
                hooks[pass] = hookCalls(bytes);
            }
            // The first pass must add hook calls, and the second must leave their count unchanged.
            assertTrue(name, hooks[0] > 0);
            assertEquals(name, hooks[0], hooks[1]);
        }
        // Named as a target of each transformer.
        byte[] junk = {1, 2, 3};
        // Each transformer sees a name it targets and must return the very same unparseable array.
        for (IClassTransformer t : transformers) assertSame(junk, t.transform("JinRyuu.JBRA.ModelBipedDBC", "JinRyuu.JBRA.ModelRendererJBRA", junk));
    }

    private static int hookCalls(byte[] bytes) {
        ClassNode cn = new ClassNode();
        new ClassReader(bytes).accept(cn, 0);
        int calls = 0;
        for (MethodNode method : cn.methods) {
            for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                // A call counts as a hook when its owner class name ends in HexHairHooks.
                if (insn instanceof MethodInsnNode && ((MethodInsnNode) insn).owner.endsWith("/HexHairHooks")) calls++;
            }
        }
        return calls;
    }
}
