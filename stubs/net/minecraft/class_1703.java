// Stand-in for Minecraft's ScreenHandler (class_1703): an open container's slots.
package net.minecraft;

import java.util.List;

public class class_1703 {
    public final int field_7763;
    private final List<class_1799> stacks;

    protected class_1703(int syncId, List<class_1799> stacks) {
        this.field_7763 = syncId;
        this.stacks = stacks;
    }

    /**
     * Always revision 0 here; the game counts up on each change.
     */
    public int method_37421() {
        return 0;
    }

    public List<class_1799> method_7602() {
        return stacks;
    }

    public class_1799 method_34255() {
        return class_1799.field_8037;
    }

    // Moving items between slots is not modelled: a click changes nothing.
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
    }
}
