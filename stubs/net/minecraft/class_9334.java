// Stand-in for Minecraft's DataComponentTypes (class_9334): field_49617 PROFILE, field_49631 CUSTOM_NAME, field_49632 LORE.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9296> field_49617 = new class_9331<>("profile");
    public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");
    public static final class_9331<class_9290> field_49632 = new class_9331<>("lore");
}
