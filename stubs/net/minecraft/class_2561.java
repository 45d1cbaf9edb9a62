// Stand-in for Minecraft's Text (class_2561): literal text, or a translation key read from the mods' en_us.json.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
    // Filled by the game runner from each mod's assets/<id>/lang/en_us.json.
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;

    private class_2561(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key);
    }

    public String getString() {
        return literal != null ? literal : LANGUAGE.getOrDefault(key, key);
    }
}
