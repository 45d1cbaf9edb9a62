// Stand-in for Minecraft's MinecraftServer: its players and the tasks handed to its thread.
package net.minecraft.server;

import net.minecraft.class_3324;
import net.minecraft.class_4093;

public class MinecraftServer extends class_4093 {
    private final class_3324 playerManager = new class_3324();

    public class_3324 method_3760() {
        return playerManager;
    }
}
