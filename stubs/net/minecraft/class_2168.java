// Stand-in for Minecraft's ServerCommandSource (class_2168): a player running a server command.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_9207() {
        return player;
    }

    public MinecraftServer method_9211() {
        return player.method_5682();
    }

    /**
     * Ignores broadcastToOps, which in Minecraft relays feedback to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        player.method_64398(feedback.get());
    }

    public boolean method_9259(int level) {
        return player.permissionLevel >= level;
    }
}
