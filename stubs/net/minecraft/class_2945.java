// Stand-in for Minecraft's DataTracker (class_2945): an entity's tracked data, of which nothing has changed here.
package net.minecraft;

import java.util.List;

public class class_2945 {
    // Null, as the game gives when no entry has changed.
    public List<class_7834<?>> method_46357() {
        return null;
    }

    public record class_7834<T>(int id, T value) {
    }
}
