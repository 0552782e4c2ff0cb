/*
 * Defines a creative inventory tab with a fixed formatted title and an icon item that can be
 * assigned after the tab is built.
 */
package com.example.examplemod;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.Item;

public class CreativeTabHex extends CreativeTabs {

    private Item icon;

    public CreativeTabHex() {
        super("dbchairplus");
    }

    public void setIcon(Item item) {
        this.icon = item;
    }

    @Override
    public Item func_78016_d() {
        // Until setIcon receives an item, a vanilla item stands in so the tab always has an icon.
        return icon != null ? icon : Items.field_151097_aZ;
    }

    @Override
    public String func_78024_c() {
        return "§bDBC Hair Plus§r";
    }
}
