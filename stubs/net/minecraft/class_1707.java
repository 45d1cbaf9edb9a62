// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): a chest screen over an inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
    public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1277 inventory, int rows) {
        super(syncId, inventory.stacks());
    }
}
