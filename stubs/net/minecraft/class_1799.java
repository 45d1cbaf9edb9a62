// Stand-in for Minecraft's ItemStack (class_1799): an item and its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    /**
     * Stacks have no count here, so only a null item is empty.
     */
    public boolean method_7960() {
        return item == null;
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item);
        copy.components.putAll(components);
        return copy;
    }

    // The item's custom name, or else its item name, then its lore lines.
    @Override
    public String toString() {
        // Minecraft's ItemStack prints its count and item instead.
        class_2561 name = (class_2561) components.get(class_9334.field_49631);
        StringBuilder text = new StringBuilder(name != null ? name.getString() : item.name());
        class_9290 lore = (class_9290) components.get(class_9334.field_49632);
        if (lore != null) {
            lore.lines().forEach(line -> text.append(" | ").append(line.getString()));
        }
        return text.toString();
    }
}
