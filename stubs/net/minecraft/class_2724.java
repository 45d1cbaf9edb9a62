// Stand-in for Minecraft's PlayerRespawnS2CPacket (class_2724).
package net.minecraft;

public record class_2724(class_8589 spawnInfo, byte flag) implements class_2596 {
}
