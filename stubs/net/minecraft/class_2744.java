// Stand-in for Minecraft's EntityEquipmentUpdateS2CPacket (class_2744).
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.util.List;

public record class_2744(int entityId, List<Pair<class_1304, class_1799>> equipmentList) implements class_2596 {
}
