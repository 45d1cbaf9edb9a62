// Stand-in for Minecraft's Screen (class_437): a title and buttons, drawn on a DrawContext.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected final class_327 field_22793 = new class_327();
    public final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected class_4185 method_37063(class_4185 button) {
        buttons.add(button);
        return button;
    }

    // The buttons are listed by the game runner, so nothing of the screen's own is drawn here.
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
