// Stand-in host: what FML and the game do for one client run. It registers the transformers of the
// plugin in fml.coreMods.load, loads the mod as FML does, lets a player with a saved hair state join and
// renders one frame of that player's hair through JBRA; GL11 prints what is drawn.
package host;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.api.HexHairAPI;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.world.World;

public final class HostExample {

    private HostExample() {
    }

    public static void main(String[] args) throws Exception {
        LaunchClassLoader loader = loadCoreMods();
        // Like FML, the config file is handed over inside the pre-initialization event.
        loadMod(ExampleMod.class, new File("run/config/dbchairplus.cfg"));

        Minecraft mc = joinAsLocalPlayer(new World(), new WorldClient());
        HexHairAPI.setState(mc.integratedServerPlayer, HexHairAPI.state(true, true, "replace", 0x33CCFF,
                0xFF3366, -1, -1, "split", "back", 50, 6, "off", 100));
        FMLCommonHandler.instance().firePlayerLoggedIn(mc.integratedServerPlayer);

        renderHair(loader, mc.field_71439_g);
    }

    public static LaunchClassLoader loadCoreMods() throws Exception {
        LaunchClassLoader loader = new LaunchClassLoader();
        // Takes a single class name here; FML splits this property on commas.
        Object plugin = Class.forName(System.getProperty("fml.coreMods.load")).newInstance();
        for (String transformer : ((IFMLLoadingPlugin) plugin).getASMTransformerClass()) {
            loader.registerTransformer(transformer);
        }
        return loader;
    }

    public static void loadMod(Class<?> modClass, File configFile) throws Exception {
        for (Field field : modClass.getFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            // Always fills the field with the clientSide class, and only on static fields; FML
            // picks the proxy for the side it runs on.
            if (proxy != null) field.set(null, Class.forName(proxy.clientSide()).newInstance());
        }
        Object mod = modClass.newInstance();
        Object[] events = {new FMLPreInitializationEvent(configFile), new FMLInitializationEvent(),
                new FMLPostInitializationEvent()};
        for (Object event : events) {
            for (Method method : modClass.getMethods()) {
                // Checks only the first parameter's type and sends the three phases strictly in
                // order; a handler taking no parameter would throw here.
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod, event);
                }
            }
        }
    }

    // The client joins the server: its player and the server's have one entity id.
    public static Minecraft joinAsLocalPlayer(World server, WorldClient client) {
        Minecraft mc = new Minecraft();
        mc.integratedServerPlayer = new EntityPlayerMP(server);
        server.field_73010_i.add(mc.integratedServerPlayer);
        mc.field_71441_e = client;
        mc.field_71439_g = new EntityClientPlayerMP(client);
        mc.field_71439_g.func_145769_d(mc.integratedServerPlayer.func_145782_y());
        client.field_73010_i.add(mc.field_71439_g);
        return mc;
    }

    public static void renderHair(LaunchClassLoader loader, AbstractClientPlayer player) throws Exception {
        Class<?> renderer = loader.loadClass("JinRyuu.JBRA.RenderPlayerJBRA");
        renderer.getMethod("renderEquippedItemsJBRA", AbstractClientPlayer.class, float.class)
                .invoke(renderer.newInstance(), player, 0F);
    }
}
