/*
 * Patches only ModelRendererJBRA. It brackets each of its render-like (F)V methods with before and
 * after hooks, and brackets every GL11.glCallList call in any of its methods with display-list
 * hooks. The class is parsed into an ASM tree, each method is patched unless its hook is already
 * present, and the class is re-serialised with recomputed frames. The names of changed or
 * already-hooked methods are logged. The original bytes come back when nothing matches or an error
 * occurs.
 */
package com.example.examplemod.core;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ModelRendererColorTransformer implements IClassTransformer {

    private static final String TARGET_JBRA = "JinRyuu.JBRA.ModelRendererJBRA";
    private static final String HOOK_OWNER = "com/example/examplemod/client/HexHairHooks";
    private static final String GL11_OWNER = "org/lwjgl/opengl/GL11";

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        if (basicClass == null) {
            return null;
        }

        // Every other class is returned before any parsing, keeping the per-class cost to two
        // string comparisons.
        if (!isTargetClass(name, transformedName)) {
            return basicClass;
        }

        try {
            System.out.println("[DBCHairPlus] ModelRendererColorTransformer visiting name="
                    + name + " transformedName=" + transformedName);

            ClassNode cn = new ClassNode();
            ClassReader cr = new ClassReader(basicClass);
            cr.accept(cn, 0);

            boolean patched = false;
            StringBuilder patchedMethods = new StringBuilder();

            for (int i = 0; i < cn.methods.size(); i++) {
                MethodNode mn = cn.methods.get(i);
                boolean changed = false;

                // Both conditions must hold: descriptor (F)V and a name from isTargetMethod. The
                // hasHook check keeps a second pass from adding a second pair of hooks.
                boolean renderMethod = "(F)V".equals(mn.desc) && isTargetMethod(mn.name);
                if (renderMethod && !hasHook(mn, "beforeModelRendererRender")) {
                    injectBeforeHook(mn);
                    // Only return instructions get the after call; a method left by a throw does
                    // not reach it.
                    injectAfterHookOnReturns(mn);
                    changed = true;
                }
                // Display-list hooks are tried on every method of the class, not only the
                // render-like ones.
                if (!hasHook(mn, "beforeModelRendererDisplayList") && injectDisplayListHooks(mn)) {
                    changed = true;
                }

                // Methods hooked on an earlier pass also count, and are tagged "[already]" in the
                // log because changed is false for them.
                if (changed || hasHook(mn, "beforeModelRendererRender") || hasHook(mn, "beforeModelRendererDisplayList")) {
                    patched = true;
                    appendMethod(patchedMethods, mn.name, mn.desc, !changed);
                }
            }

            if (!patched) {
                System.out.println("[DBCHairPlus] ModelRendererColorTransformer found no target methods on " + transformedName);
                return basicClass;
            }

            ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
            cn.accept(cw);
            System.out.println("[DBCHairPlus] Patched ModelRenderer color hooks methods=" + patchedMethods.toString());
            return cw.toByteArray();
        } catch (Throwable t) {
            System.out.println("[DBCHairPlus] ModelRendererColorTransformer failed: " + t);
            t.printStackTrace();
            return basicClass;
        }
    }

    private static boolean isTargetClass(String name, String transformedName) {
        return TARGET_JBRA.equals(transformedName) || TARGET_JBRA.equals(name);
    }

    /**
     * Each pair lists the readable name and its SRG name, so matching works under either mapping.
     */
    private static boolean isTargetMethod(String name) {
        return "render".equals(name)
                || "func_78785_a".equals(name)
                || "renderWithRotation".equals(name)
                || "func_78791_b".equals(name)
                || "postRender".equals(name)
                || "func_78794_c".equals(name);
    }

    private static void injectBeforeHook(MethodNode mn) {
        InsnList head = new InsnList();
        // Slot 0 is the receiver, so the hook gets the ModelRendererJBRA instance being rendered.
        head.add(new VarInsnNode(Opcodes.ALOAD, 0));
        head.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                HOOK_OWNER,
                "beforeModelRendererRender",
                "(Ljava/lang/Object;)V",
                false
        ));
        mn.instructions.insertBefore(mn.instructions.getFirst(), head);
    }

    private static void injectAfterHookOnReturns(MethodNode mn) {
        AbstractInsnNode insn = mn.instructions.getFirst();
        while (insn != null) {
            AbstractInsnNode next = insn.getNext();
            int op = insn.getOpcode();
            // IRETURN through RETURN are the six contiguous return opcodes, so every typed return
            // and the void return are matched.
            if (op >= Opcodes.IRETURN && op <= Opcodes.RETURN) {
                InsnList tail = new InsnList();
                tail.add(new MethodInsnNode(
                        Opcodes.INVOKESTATIC,
                        HOOK_OWNER,
                        "afterModelRendererRender",
                        "()V",
                        false
                ));
                // Inserted before the return, after any return value is already on the stack; the
                // hook neither pops nor pushes, so that value is preserved.
                mn.instructions.insertBefore(insn, tail);
            }
            insn = next;
        }
    }

    private static boolean injectDisplayListHooks(MethodNode mn) {
        boolean patched = false;
        AbstractInsnNode insn = mn.instructions.getFirst();

        while (insn != null) {
            AbstractInsnNode next = insn.getNext();

            if (insn instanceof MethodInsnNode) {
                MethodInsnNode mi = (MethodInsnNode) insn;
                // Matches the static GL11.glCallList(int); the list id is already pushed when the
                // before hook runs, and both hooks are stack-neutral, so the id still reaches
                // glCallList.
                if (GL11_OWNER.equals(mi.owner)
                        && "glCallList".equals(mi.name)
                        && "(I)V".equals(mi.desc)) {

                    InsnList before = new InsnList();
                    before.add(new VarInsnNode(Opcodes.ALOAD, 0));
                    before.add(new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            HOOK_OWNER,
                            "beforeModelRendererDisplayList",
                            "(Ljava/lang/Object;)V",
                            false
                    ));
                    mn.instructions.insertBefore(insn, before);

                    InsnList after = new InsnList();
                    after.add(new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            HOOK_OWNER,
                            "afterModelRendererDisplayList",
                            "()V",
                            false
                    ));
                    mn.instructions.insert(insn, after);

                    patched = true;
                }
            }

            insn = next;
        }

        return patched;
    }

    private static boolean hasHook(MethodNode mn, String hookName) {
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

    /**
     * Builds a comma-separated log list, for example "render(F)V, postRender(F)V[already]".
     */
    private static void appendMethod(StringBuilder sb, String name, String desc, boolean alreadyPatched) {
        if (sb.length() > 0) {
            sb.append(", ");
        }
        sb.append(name).append(desc);
        if (alreadyPatched) {
            sb.append("[already]");
        }
    }
}
