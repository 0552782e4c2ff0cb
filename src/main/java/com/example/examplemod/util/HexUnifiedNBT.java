/*
 * Helpers that group the mod's NBT data under one ROOT compound, with named sections beneath it,
 * on item stacks and on entities' custom data. Methods named ensure create a missing root or
 * section and return it. Methods named peek return null instead. The linked methods keep one
 * compound under both a legacy top-level key and a section under ROOT. When both exist, the legacy
 * key takes precedence.
 */
package com.example.examplemod.util;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class HexUnifiedNBT {
    /**
     * Key of the compound that holds every section below; the same key is used for stacks and for
     * entities.
     */
    public static final String ROOT = "DBCHairPlus";

    public static final String SECTION_SOCKETS = "Sockets";
    public static final String SECTION_LORE_PAGES = "LorePages";
    public static final String SECTION_ORB_DATA = "OrbData";
    public static final String SECTION_SELECTION = "Selection";
    public static final String SECTION_HUD = "Hud";
    public static final String SECTION_RUNTIME = "Runtime";
    public static final String SECTION_HAIR = "Hair";
    public static final String SECTION_TAIL = "Tail";

    private HexUnifiedNBT() {
    }

    /**
     * Returns null only for a null stack. Otherwise the stack ends up with a tag, created empty if
     * it had none.
     */
    public static NBTTagCompound ensureStackTag(ItemStack stack) {
        if (stack == null) return null;
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }
        return tag;
    }

    /**
     * Never creates a tag. Returns null for a null stack or for a stack without a tag.
     */
    public static NBTTagCompound peekStackTag(ItemStack stack) {
        return stack == null ? null : stack.func_77978_p();
    }

    public static NBTTagCompound ensureItemRoot(ItemStack stack) {
        NBTTagCompound tag = ensureStackTag(stack);
        if (tag == null) return null;
        // 10 is the NBT compound type id. A ROOT entry of any other type is replaced by an empty
        // compound rather than returned.
        if (!tag.func_150297_b(ROOT, 10)) {
            tag.func_74782_a(ROOT, new NBTTagCompound());
        }
        return tag.func_74775_l(ROOT);
    }

    public static NBTTagCompound peekItemRoot(ItemStack stack) {
        NBTTagCompound tag = peekStackTag(stack);
        // Here a ROOT of another type counts as absent, whereas ensureItemRoot overwrites it.
        if (tag == null || !tag.func_150297_b(ROOT, 10)) return null;
        return tag.func_74775_l(ROOT);
    }

    public static NBTTagCompound ensureItemSection(ItemStack stack, String section) {
        // A blank section name returns null before any tag is created, so the stack is left
        // untouched.
        if (section == null || section.length() == 0) return null;
        NBTTagCompound root = ensureItemRoot(stack);
        if (root == null) return null;
        if (!root.func_150297_b(section, 10)) {
            root.func_74782_a(section, new NBTTagCompound());
        }
        return root.func_74775_l(section);
    }

    public static NBTTagCompound peekItemSection(ItemStack stack, String section) {
        if (section == null || section.length() == 0) return null;
        NBTTagCompound root = peekItemRoot(stack);
        if (root == null || !root.func_150297_b(section, 10)) return null;
        return root.func_74775_l(section);
    }

    // Stores the same compound under the legacy top-level key and the grouped section
    public static NBTTagCompound linkLegacyItemCompound(ItemStack stack, String legacyKey, String section) {
        if (stack == null || legacyKey == null || legacyKey.length() == 0 || section == null || section.length() == 0) return null;
        NBTTagCompound tag = ensureStackTag(stack);
        if (tag == null) return null;

        NBTTagCompound live;
        // The legacy key wins. If it holds a compound, that compound becomes the live one and
        // replaces whatever the section held.
        if (tag.func_150297_b(legacyKey, 10)) {
            live = tag.func_74775_l(legacyKey);
        } else {
            // With no legacy compound, the grouped section is reused if present, otherwise an
            // empty compound is used. Either way the legacy key is filled. For example, a stack
            // holding only ROOT.Sockets gets that compound under the legacy key as well.
            NBTTagCompound grouped = peekItemSection(stack, section);
            if (grouped != null) {
                live = grouped;
                tag.func_74782_a(legacyKey, live);
            } else {
                live = new NBTTagCompound();
                tag.func_74782_a(legacyKey, live);
            }
        }

        // The root is fetched after the legacy key is written, so it is added to the same tag.
        NBTTagCompound root = ensureItemRoot(stack);
        if (root != null) {
            root.func_74782_a(section, live);
        }
        stack.func_77982_d(tag);
        return live;
    }

    /**
     * Unlike the other peek methods, this one can write. A found legacy compound creates ROOT and
     * sets the section, and a found section is copied to the legacy key. When neither exists, it
     * returns null and creates nothing.
     */
    public static NBTTagCompound peekLinkedItemCompound(ItemStack stack, String legacyKey, String section) {
        if (stack == null || legacyKey == null || legacyKey.length() == 0 || section == null || section.length() == 0) return null;
        NBTTagCompound tag = stack.func_77978_p();
        if (tag != null && tag.func_150297_b(legacyKey, 10)) {
            NBTTagCompound live = tag.func_74775_l(legacyKey);
            NBTTagCompound root = ensureItemRoot(stack);
            if (root != null) {
                root.func_74782_a(section, live);
            }
            return live;
        }

        NBTTagCompound grouped = peekItemSection(stack, section);
        if (grouped != null) {
            NBTTagCompound liveTag = ensureStackTag(stack);
            if (liveTag != null) {
                liveTag.func_74782_a(legacyKey, grouped);
                stack.func_77982_d(liveTag);
            }
            return grouped;
        }

        return null;
    }

    /**
     * Overwrites both places with the given compound, whatever they held. A null compound or a
     * blank name does nothing.
     */
    public static void setLinkedItemCompound(ItemStack stack, String legacyKey, String section, NBTTagCompound compound) {
        if (stack == null || legacyKey == null || legacyKey.length() == 0 || section == null || section.length() == 0 || compound == null) return;
        NBTTagCompound tag = ensureStackTag(stack);
        if (tag == null) return;
        tag.func_74782_a(legacyKey, compound);
        NBTTagCompound root = ensureItemRoot(stack);
        if (root != null) {
            root.func_74782_a(section, compound);
        }
        stack.func_77982_d(tag);
    }

    public static void removeLinkedItemCompound(ItemStack stack, String legacyKey, String section) {
        if (stack == null) return;
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) return;

        // Each half is checked on its own, so a blank legacyKey still lets the section be removed,
        // and the reverse also holds.
        if (legacyKey != null && legacyKey.length() > 0) {
            tag.func_82580_o(legacyKey);
        }
        NBTTagCompound root = peekItemRoot(stack);
        if (root != null && section != null && section.length() > 0) {
            root.func_82580_o(section);
            // Drops ROOT once its last section is gone.
            if (root.func_82582_d()) {
                tag.func_82580_o(ROOT);
            }
        }
        // A tag left with no keys is detached from the stack entirely instead of staying as an
        // empty compound.
        if (tag.func_82582_d()) {
            stack.func_77982_d(null);
        } else {
            stack.func_77982_d(tag);
        }
    }

    /**
     * Works on the entity's custom data compound. As with items, a missing ROOT, or a ROOT of
     * another type, is replaced by an empty compound.
     */
    public static NBTTagCompound ensureEntityRoot(Entity entity) {
        if (entity == null) return null;
        NBTTagCompound data = entity.getEntityData();
        if (data == null) return null;
        if (!data.func_150297_b(ROOT, 10)) {
            data.func_74782_a(ROOT, new NBTTagCompound());
        }
        return data.func_74775_l(ROOT);
    }

    public static NBTTagCompound peekEntityRoot(Entity entity) {
        if (entity == null) return null;
        NBTTagCompound data = entity.getEntityData();
        if (data == null || !data.func_150297_b(ROOT, 10)) return null;
        return data.func_74775_l(ROOT);
    }

    public static NBTTagCompound ensureEntitySection(Entity entity, String section) {
        // A blank section name returns null before ROOT is ever added to the entity.
        if (section == null || section.length() == 0) return null;
        NBTTagCompound root = ensureEntityRoot(entity);
        if (root == null) return null;
        if (!root.func_150297_b(section, 10)) {
            root.func_74782_a(section, new NBTTagCompound());
        }
        return root.func_74775_l(section);
    }

    public static NBTTagCompound peekEntitySection(Entity entity, String section) {
        // Read-only: returns null when the entity, ROOT or the section compound is missing.
        if (section == null || section.length() == 0) return null;
        NBTTagCompound root = peekEntityRoot(entity);
        if (root == null || !root.func_150297_b(section, 10)) return null;
        return root.func_74775_l(section);
    }
}
