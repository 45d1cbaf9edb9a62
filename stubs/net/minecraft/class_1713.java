// Stand-in for Minecraft's SlotActionType (class_1713): field_7790 is PICKUP (a plain click), field_7794 QUICK_MOVE.
package net.minecraft;

/**
 * The game's enum has five more action types.
 */
public enum class_1713 {
    field_7790,
    field_7794
}
