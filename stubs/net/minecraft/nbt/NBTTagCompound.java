// Stand-in for Minecraft's NBTTagCompound: a typed map holding bytes (booleans), ints, strings and
// compounds, with the game's type ids 1, 3, 8 and 10.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

    private final Map<String, Object> tagMap = new HashMap<String, Object>();

    /**
     * Type 99 gives false here, while Minecraft's hasKey treats 99 as matching any numeric tag
     * type.
     */
    public boolean func_150297_b(String key, int type) {
        Object value = tagMap.get(key);
        int id = value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof String ? 8
                : value instanceof NBTTagCompound ? 10 : 0;
        return id != 0 && id == type;
    }

    public void func_74782_a(String key, NBTBase tag) {
        tagMap.put(key, tag);
    }

    public NBTTagCompound func_74775_l(String key) {
        Object value = tagMap.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    public void func_74757_a(String key, boolean value) {
        tagMap.put(key, (byte) (value ? 1 : 0));
    }

    public boolean func_74767_n(String key) {
        Object value = tagMap.get(key);
        return value instanceof Byte && (Byte) value != 0;
    }

    public void func_74768_a(String key, int value) {
        tagMap.put(key, value);
    }

    /**
     * Only an int value is read here, while Minecraft's getter also reads other numeric tags.
     */
    public int func_74762_e(String key) {
        Object value = tagMap.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void func_74778_a(String key, String value) {
        tagMap.put(key, value);
    }

    public String func_74779_i(String key) {
        Object value = tagMap.get(key);
        return value instanceof String ? (String) value : "";
    }

    public void func_82580_o(String key) {
        tagMap.remove(key);
    }

    public boolean func_82582_d() {
        return tagMap.isEmpty();
    }
}
