// Stand-in for Minecraft's MinecraftClient (class_310): the local client, its open screen and its player.
package net.minecraft;

public class class_310 extends class_4093 {
    private static class_310 instance;

    public class_437 field_1755;
    // The local client's player, as the integrated server holds it.
    public class_3222 player;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            // Fixed size, not the window's scaled size.
            screen.init(this, 427, 240);
        }
    }
}
