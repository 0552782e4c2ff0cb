// Stand-in for launchwrapper's LaunchClassLoader: it defines JBRA's classes (package JinRyuu.JBRA) itself,
// passing their bytes through each registered transformer; every other class comes from its parent.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LaunchClassLoader extends ClassLoader {

    private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();

    public LaunchClassLoader() {
        super(LaunchClassLoader.class.getClassLoader());
    }

    /**
     * A transformer class that fails to load throws IllegalStateException here, while
     * launchwrapper logs the failure.
     */
    public void registerTransformer(String transformerClassName) {
        try {
            transformers.add((IClassTransformer) Class.forName(transformerClassName).newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("JinRyuu.JBRA.")) return super.loadClass(name, resolve);
        Class<?> loaded = findLoadedClass(name);
        if (loaded != null) return loaded;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) out.write(chunk, 0, n);
        } catch (IOException | NullPointerException e) {
            throw new ClassNotFoundException(name, e);
        }
        byte[] bytes = out.toByteArray();
        for (IClassTransformer transformer : transformers) {
            // Both name arguments get the same name here, while launchwrapper passes the
            // untransformed and transformed names separately.
            bytes = transformer.transform(name, name, bytes);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }
}
