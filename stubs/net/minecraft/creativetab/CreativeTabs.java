// Stand-in for Minecraft's CreativeTabs: a new tab is added to the tab array, as the game does.
package net.minecraft.creativetab;

import java.util.Arrays;

import net.minecraft.item.Item;

public abstract class CreativeTabs {

    public static CreativeTabs[] field_78032_a = new CreativeTabs[0];

    private final String tabLabel;

    public CreativeTabs(String label) {
        tabLabel = label;
        field_78032_a = Arrays.copyOf(field_78032_a, field_78032_a.length + 1);
        field_78032_a[field_78032_a.length - 1] = this;
    }

    public abstract Item func_78016_d();

    public String func_78024_c() {
        return "itemGroup." + tabLabel;
    }
}
