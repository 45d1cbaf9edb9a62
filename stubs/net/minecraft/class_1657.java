// Stand-in for Minecraft's PlayerEntity (class_1657), with the entity members the mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class class_1657 {
    private static int nextId = 1;

    private final int id = nextId++;
    private final GameProfile profile;
    private final class_2945 dataTracker = new class_2945();
    private final double x;
    private final double y;
    private final double z;
    public final class_1723 field_7498 = new class_1723();
    public class_1703 field_7512 = field_7498;

    public class_1657(GameProfile profile, double x, double y, double z) {
        this.profile = profile;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public UUID method_5667() {
        return profile.getId();
    }

    public int method_5628() {
        return id;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /**
     * These three return a fixed 0 in this stub, where a real player's values change as it turns.
     */
    public float method_36454() {
        return 0;
    }

    public float method_36455() {
        return 0;
    }

    public float method_5791() {
        return 0;
    }

    public double method_5858(class_1657 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_2945 method_5841() {
        return dataTracker;
    }

    /**
     * No status effects and no equipment here: every slot gives the empty stack.
     */
    public Collection<class_1293> method_6026() {
        return List.of();
    }

    public class_1799 method_6118(class_1304 slot) {
        return class_1799.field_8037;
    }

    public void method_7355() {
    }

    public void method_7346() {
        field_7512 = field_7498;
    }
}
