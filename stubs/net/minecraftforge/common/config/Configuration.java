// Stand-in for Forge's Configuration: it reads and writes Forge's plain .cfg text (a category opens with
// "name {" and closes with "}", a boolean is "B:name=value") for boolean properties; comments are not kept.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {

    public static final String CATEGORY_GENERAL = "general";

    private final File file;
    private final Map<String, Map<String, String>> categories = new TreeMap<String, Map<String, String>>();
    private boolean changed;

    /**
     * Forge's constructor loads the file itself, but here nothing is read until load() is called,
     * so a getBoolean before that sees only defaults.
     */
    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        categories.clear();
        if (!file.exists()) return;
        try {
            String category = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                int equals = line.indexOf('=');
                if (line.endsWith("{")) {
                    category = line.substring(0, line.length() - 1).trim();
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.startsWith("B:") && equals > 0) {
                    category(category).put(line.substring(2, equals), line.substring(equals + 1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String value = category(category).get(name);
        if (value == null) {
            category(category).put(name, String.valueOf(defaultValue));
            changed = true;
            return defaultValue;
        }
        // As in Forge, a value that is not a boolean reads as the default.
        return "true".equalsIgnoreCase(value) || (!"false".equalsIgnoreCase(value) && defaultValue);
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n");
        for (Map.Entry<String, Map<String, String>> category : categories.entrySet()) {
            out.append('\n').append(category.getKey()).append(" {\n");
            for (Map.Entry<String, String> property : category.getValue().entrySet()) {
                out.append("    B:").append(property.getKey()).append('=').append(property.getValue()).append('\n');
            }
            out.append("}\n");
        }
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }

    private Map<String, String> category(String name) {
        return categories.computeIfAbsent(name, key -> new LinkedHashMap<String, String>());
    }
}
