// Stand-in for Minecraft's PlayerManager (class_3324): the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public void method_14581(class_2596 packet) {
        for (class_3222 player : players) {
            player.field_13987.method_14364(packet);
        }
    }

    // The command tree, world info and status that these resend are not modelled.
    public void method_14576(class_3222 player) {
    }

    public void method_14606(class_3222 player, class_3218 world) {
    }

    public void method_14594(class_3222 player) {
    }
}
