// Stand-in for Minecraft's EntityType (class_1299).
package net.minecraft;

public record class_1299(String name) {
    public static final class_1299 field_6097 = new class_1299("player");
}
