// Stand-in for Minecraft's ServerPlayerEntity (class_3222): prints what the player's client is sent.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;

/**
 * Each message is printed, and overlay is ignored. In the game, true puts the text above the
 * hotbar, not in chat.
 */
public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final class_3218 world;
    public final class_3244 field_13987 = new class_3244(this);
    // 4 for an operator, 0 for the others.
    public final int permissionLevel;
    private int containerId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile, int permissionLevel, double x,
            double y, double z) {
        super(profile, x, y, z);
        this.server = server;
        this.world = world;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public class_3218 method_51469() {
        return world;
    }

    public class_8589 method_52374(class_3218 world) {
        return new class_8589(world);
    }

    public void method_14217() {
    }

    public class_2168 method_64396() {
        return new class_2168(this);
    }

    public void method_64398(class_2561 message) {
        show(message.getString());
    }

    public void method_7353(class_2561 message, boolean overlay) {
        method_64398(message);
    }

    public OptionalInt method_17355(class_3908 factory) {
        // The menu gets a new empty inventory, not the player's own, and ids never wrap. The game
        // cycles its ids from 1 to 100.
        field_7512 = factory.createMenu(++containerId, new class_1661(), this);
        show("opens \"" + factory.getDisplayName().getString() + "\"");
        List<class_1799> stacks = field_7512.method_7602();
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (!stacks.get(slot).method_7960()) {
                show("  slot " + slot + ": " + stacks.get(slot));
            }
        }
        return OptionalInt.of(containerId);
    }

    @Override
    public void method_7346() {
        super.method_7346();
        show("container closed");
    }

    // One printed line naming the player, without the text's formatting codes.
    void show(String line) {
        System.out.println(method_7334().getName() + ": " + line.replaceAll("§.", ""));
    }
}
