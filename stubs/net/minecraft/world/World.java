// Stand-in for Minecraft's World: it holds only players, and finds an entity among them by id.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;

public class World {

    public List field_73010_i = new ArrayList();

    public Entity func_73045_a(int id) {
        for (Object o : field_73010_i) {
            if (((Entity) o).func_145782_y() == id) return (Entity) o;
        }
        return null;
    }
}
