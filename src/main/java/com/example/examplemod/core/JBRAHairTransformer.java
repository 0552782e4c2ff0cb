/*
 * Rewrites two JBRA classes as they load so that their hair rendering calls static hooks in
 * HexHairHooks. transform routes by class name to patchModel or patchRender. Each of these parses
 * the bytes into an ASM tree, runs a patch step, and re-serialises only when that step reports a
 * change; any failure returns the original bytes. In the model class, renderHairsV2 gets a hook
 * that can replace its hair code, plus callbacks around each part render call. In the renderer
 * class, every renderHairsV2 call is wrapped with colour, live-pass, overlay and reset hooks.
 * Hook-presence checks keep a repeated pass from injecting twice.
 */
package com.example.examplemod.core;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class JBRAHairTransformer implements IClassTransformer {

    /**
     * Dotted names, compared against the names the class loader hands to transform.
     */
    private static final String TARGET_MODEL = "JinRyuu.JBRA.ModelBipedDBC";
    private static final String TARGET_RENDER = "JinRyuu.JBRA.RenderPlayerJBRA";
    /**
     * Internal slash-form name, used as the owner of every injected INVOKESTATIC and to detect
     * earlier injections.
     */
    private static final String HOOK_OWNER = "com/example/examplemod/client/HexHairHooks";
    /**
     * Used to pick out methods and call sites whose descriptor involves the client player type.
     */
    private static final String PLAYER_DESC = "Lnet/minecraft/client/entity/AbstractClientPlayer;";

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        // No bytes means there is no class to patch, so null is passed straight back.
        if (basicClass == null) {
            return null;
        }

        try {
            // Both the raw and the transformed name are checked, so a match on either one triggers
            // the patch.
            if (TARGET_MODEL.equals(transformedName) || TARGET_MODEL.equals(name)) {
                return patchModel(basicClass);
            }

            if (TARGET_RENDER.equals(transformedName) || TARGET_RENDER.equals(name)) {
                return patchRender(basicClass);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return basicClass;
    }

    private byte[] patchModel(byte[] basicClass) {
        try {
            ClassNode cn = new ClassNode();
            ClassReader cr = new ClassReader(basicClass);
            // Flags 0 reads everything, including existing frames; the writer below recomputes
            // them anyway.
            cr.accept(cn, 0);

            boolean patched = patchModelClass(cn);
            // When nothing was injected, the original bytes are returned and the rewrite is
            // skipped.
            if (!patched) {
                return basicClass;
            }

            // Frames and max stack are recomputed because the injected calls push extra values and
            // change the stack map.
            ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
            cn.accept(cw);
            System.out.println("[DBCHairPlus] Patched JBRA hair code bridge.");
            return cw.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
            return basicClass;
        }
    }

    /**
     * Same parse, patch and write sequence as patchModel, applied to the renderer class.
     */
    private byte[] patchRender(byte[] basicClass) {
        try {
            ClassNode cn = new ClassNode();
            ClassReader cr = new ClassReader(basicClass);
            cr.accept(cn, 0);

            boolean patched = patchRenderClass(cn);
            if (!patched) {
                return basicClass;
            }

            ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
            cn.accept(cw);
            System.out.println("[DBCHairPlus] Patched JBRA hair color bridge.");
            return cw.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
            return basicClass;
        }
    }

    /**
     * Visits every renderHairsV2 overload whose descriptor mentions the player type and adds up to
     * two independent hooks to it.
     */
    private static boolean patchModelClass(ClassNode cn) {
        boolean patchedAny = false;

        for (int i = 0; i < cn.methods.size(); i++) {
            MethodNode mn = cn.methods.get(i);
            if (!"renderHairsV2".equals(mn.name) || mn.desc == null) {
                continue;
            }

            // The player type may sit anywhere in the parameter list; indexOf only checks that it
            // appears.
            if (mn.desc.indexOf(PLAYER_DESC) < 0) {
                continue;
            }

            // The injected block loads local 9 (player), local 2 (hair code) and int locals 4 and
            // 5, then calls resolveHairCode and stores the result back into local 2. The rest of
            // the method therefore sees the returned string. These slot numbers must match the
            // target method's local layout.
            if (!alreadyPatched(mn, "resolveHairCode")) {
                // Let the hook replace the hair code string at the start of the method.
                InsnList inject = new InsnList();
                inject.add(new VarInsnNode(Opcodes.ALOAD, 9));  // player
                inject.add(new VarInsnNode(Opcodes.ALOAD, 2));  // hair code
                inject.add(new VarInsnNode(Opcodes.ILOAD, 4));
                inject.add(new VarInsnNode(Opcodes.ILOAD, 5));
                inject.add(new MethodInsnNode(
                        Opcodes.INVOKESTATIC,
                        HOOK_OWNER,
                        "resolveHairCode",
                        "(Lnet/minecraft/client/entity/AbstractClientPlayer;Ljava/lang/String;II)Ljava/lang/String;",
                        false
                ));
                inject.add(new VarInsnNode(Opcodes.ASTORE, 2));
                // Inserting before the first instruction makes the hook run before any of the
                // method's own code reads the hair code.
                mn.instructions.insertBefore(mn.instructions.getFirst(), inject);
                patchedAny = true;
            }

            // Checked on its own, apart from the hair code hook, so the per-part callbacks may be
            // added on a later pass, and only once.
            if (!alreadyPatched(mn, "beforeModelRendererRender") && injectNodeCallbacks(mn)) {
                patchedAny = true;
            }
        }

        // True if either the hair code hook or the part callbacks were added on this pass.
        return patchedAny;
    }

    /**
     * Only renderEquippedItemsJBRA overloads that take (player, float) and return void are
     * patched.
     */
    private static boolean patchRenderClass(ClassNode cn) {
        boolean patchedAny = false;

        for (int i = 0; i < cn.methods.size(); i++) {
            MethodNode mn = cn.methods.get(i);
            if (!"renderEquippedItemsJBRA".equals(mn.name) || mn.desc == null) {
                continue;
            }

            if (!mn.desc.startsWith("(" + PLAYER_DESC + "F)V")) {
                continue;
            }

            // A method that already carries either hook still counts as patched, so the class is
            // rewritten even though nothing new is injected.
            if (alreadyPatched(mn, "applyHairRenderColor") || alreadyPatched(mn, "renderHairOverlayPass")) {
                patchedAny = true;
                continue;
            }

            if (injectColorAndOverlayBeforeHairDraw(mn)) {
                patchedAny = true;
            }
        }

        return patchedAny;
    }

    /**
     * Scans the method for each call to ModelBipedDBC.renderHairsV2 that involves the player type
     * and surrounds every such call site with hook calls; it returns whether at least one site was
     * found.
     */
    private static boolean injectColorAndOverlayBeforeHairDraw(MethodNode mn) {
        boolean patchedAny = false;
        AbstractInsnNode insn = mn.instructions.getFirst();

        while (insn != null) {
            // next is taken before inserting, so the scan continues with the original following
            // instruction and never revisits the injected nodes.
            AbstractInsnNode next = insn.getNext();

            if (insn instanceof MethodInsnNode) {
                MethodInsnNode mi = (MethodInsnNode) insn;
                if ("JinRyuu/JBRA/ModelBipedDBC".equals(mi.owner)
                        && "renderHairsV2".equals(mi.name)
                        && mi.desc != null
                        && mi.desc.indexOf(PLAYER_DESC) >= 0) {

                    InsnList before = new InsnList();

                    // Apply the hair color before the JBRA hair render call.
                    before.add(new VarInsnNode(Opcodes.ALOAD, 1));   // player
                    // The three ints come from locals 24, 20 and 13 of the target method and
                    // follow the player in applyHairRenderColor's descriptor.
                    before.add(new VarInsnNode(Opcodes.ILOAD, 24));
                    before.add(new VarInsnNode(Opcodes.ILOAD, 20));
                    before.add(new VarInsnNode(Opcodes.ILOAD, 13));
                    before.add(new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            HOOK_OWNER,
                            "applyHairRenderColor",
                            "(" + PLAYER_DESC + "III)V",
                            false
                    ));

                    // Begin the live hair render pass for this same hair draw.
                    before.add(new VarInsnNode(Opcodes.ALOAD, 0));   // renderer
                    // Reading modelMain from the renderer pushes the model, which is passed as the
                    // Object argument; local 57 supplies the String.
                    before.add(new FieldInsnNode(
                            Opcodes.GETFIELD,
                            "JinRyuu/JBRA/RenderPlayerJBRA",
                            "modelMain",
                            "LJinRyuu/JBRA/ModelBipedDBC;"
                    ));
                    before.add(new VarInsnNode(Opcodes.ALOAD, 57));
                    before.add(new VarInsnNode(Opcodes.ILOAD, 20));
                    before.add(new VarInsnNode(Opcodes.ILOAD, 13));
                    before.add(new VarInsnNode(Opcodes.ALOAD, 1));   // player
                    before.add(new VarInsnNode(Opcodes.ILOAD, 24));
                    before.add(new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            HOOK_OWNER,
                            "beginLiveHairRenderPass",
                            "(Ljava/lang/Object;Ljava/lang/String;IILnet/minecraft/client/entity/AbstractClientPlayer;I)V",
                            false
                    ));

                    // Placed directly before the invoke, after its arguments are already on the
                    // stack. Each hook consumes exactly what the block pushes, so those arguments
                    // reach renderHairsV2 unchanged.
                    mn.instructions.insertBefore(insn, before);

                    InsnList after = new InsnList();
                    after.add(new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            HOOK_OWNER,
                            "endLiveHairRenderPass",
                            "()V",
                            false
                    ));

                    // Render the overlay after the normal hair pass, then reset the GL color.
                    after.add(new VarInsnNode(Opcodes.ALOAD, 0));   // renderer
                    // Arguments follow the overlay hook's descriptor in order: model, scale,
                    // String from local 57, 0.0F, ints from locals 20, 13, 10 and 17, renderer,
                    // player, and int local 24.
                    after.add(new FieldInsnNode(
                            Opcodes.GETFIELD,
                            "JinRyuu/JBRA/RenderPlayerJBRA",
                            "modelMain",
                            "LJinRyuu/JBRA/ModelBipedDBC;"
                    ));
                    after.add(new LdcInsnNode(Float.valueOf(0.0625F))); // model scale
                    after.add(new VarInsnNode(Opcodes.ALOAD, 57));
                    // FCONST_0 supplies the 0.0F float that follows the String in the descriptor.
                    after.add(new InsnNode(Opcodes.FCONST_0));
                    after.add(new VarInsnNode(Opcodes.ILOAD, 20));
                    after.add(new VarInsnNode(Opcodes.ILOAD, 13));
                    after.add(new VarInsnNode(Opcodes.ILOAD, 10));
                    after.add(new VarInsnNode(Opcodes.ILOAD, 17));
                    after.add(new VarInsnNode(Opcodes.ALOAD, 0));   // renderer
                    after.add(new VarInsnNode(Opcodes.ALOAD, 1));   // player
                    after.add(new VarInsnNode(Opcodes.ILOAD, 24));
                    after.add(new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            HOOK_OWNER,
                            "renderHairOverlayPass",
                            "(Ljava/lang/Object;FLjava/lang/String;FIIIILjava/lang/Object;Lnet/minecraft/client/entity/AbstractClientPlayer;I)V",
                            false
                    ));
                    after.add(new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            HOOK_OWNER,
                            "resetHairRenderColor",
                            "()V",
                            false
                    ));

                    // insert(insn, ...) places the list right after the call, so it runs once
                    // renderHairsV2 has returned: first the live pass is ended, then the overlay
                    // is drawn, then the colour is reset.
                    mn.instructions.insert(insn, after);
                    patchedAny = true;
                }
            }

            insn = next;
        }

        return patchedAny;
    }

    /**
     * Brackets each ModelRendererJBRA (F)V call to render or renderWithRotation, under either name
     * form, with beforeModelRendererRender and afterModelRendererRender.
     */
    private static boolean injectNodeCallbacks(MethodNode mn) {
        boolean patchedAny = false;
        AbstractInsnNode insn = mn.instructions.getFirst();

        while (insn != null) {
            AbstractInsnNode next = insn.getNext();

            if (insn instanceof MethodInsnNode) {
                MethodInsnNode mi = (MethodInsnNode) insn;

                if ("JinRyuu/JBRA/ModelRendererJBRA".equals(mi.owner)
                        && mi.desc != null
                        && "(F)V".equals(mi.desc)
                        && ("render".equals(mi.name)
                        || "func_78785_a".equals(mi.name)
                        || "renderWithRotation".equals(mi.name)
                        || "func_78791_b".equals(mi.name))) {

                    // Copy the renderer and scale, drop the scale copy, and pass the renderer to the hook.
                    InsnList before = new InsnList();
                    // Trace: the stack [renderer, scale] becomes [renderer, scale, renderer,
                    // scale] after DUP2 and [renderer, scale, renderer] after POP. The hook then
                    // consumes the renderer, leaving the call's own arguments intact.
                    before.add(new InsnNode(Opcodes.DUP2));
                    before.add(new InsnNode(Opcodes.POP));
                    before.add(new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            HOOK_OWNER,
                            "beforeModelRendererRender",
                            "(Ljava/lang/Object;)V",
                            false
                    ));
                    mn.instructions.insertBefore(insn, before);

                    InsnList after = new InsnList();
                    after.add(new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            HOOK_OWNER,
                            "afterModelRendererRender",
                            "()V",
                            false
                    ));
                    // The after hook takes no arguments and returns void, so it leaves whatever
                    // the render call left on the stack untouched.
                    mn.instructions.insert(insn, after);

                    patchedAny = true;
                }
            }

            insn = next;
        }

        return patchedAny;
    }

    /**
     * Linear scan for any call to the hook owner with the given name; the descriptor is not
     * compared.
     */
    private static boolean alreadyPatched(MethodNode mn, String hookName) {
        AbstractInsnNode insn = mn.instructions.getFirst();
        while (insn != null) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode mi = (MethodInsnNode) insn;
                if (HOOK_OWNER.equals(mi.owner) && hookName.equals(mi.name)) {
                    return true;
                }
            }
            insn = insn.getNext();
        }
        return false;
    }
}
