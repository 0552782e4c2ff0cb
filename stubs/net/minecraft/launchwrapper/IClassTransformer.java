// Stand-in for launchwrapper's IClassTransformer; the real one comes with the game's launcher.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
