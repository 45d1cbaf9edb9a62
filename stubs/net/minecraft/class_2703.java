// Stand-in for Minecraft's PlayerListS2CPacket (class_2703): the tab list entries of some players.
package net.minecraft;

import java.util.Collection;

public record class_2703(Collection<class_3222> players) implements class_2596 {
    public static class_2703 method_43886(Collection<class_3222> players) {
        return new class_2703(players);
    }
}
