// Stand-in for Minecraft's PlayerScreenHandler (class_1723): the player's own inventory screen, always there.
package net.minecraft;

import java.util.List;

public class class_1723 extends class_1703 {
    public class_1723() {
        super(0, List.of());
    }
}
