// Stand-in for Minecraft's EntitySpawnS2CPacket (class_2604).
package net.minecraft;

import java.util.UUID;

/**
 * Minecraft's packet is a class, not a record with these accessors.
 */
public record class_2604(int entityId, UUID uuid, double x, double y, double z, float pitch, float yaw, class_1299 entityType, int entityData, class_243 velocity, double headYaw) implements class_2596 {
}
