// Stand-in for Minecraft's CommonPlayerSpawnInfo (class_8589).
package net.minecraft;

public record class_8589(class_3218 world) {
}
