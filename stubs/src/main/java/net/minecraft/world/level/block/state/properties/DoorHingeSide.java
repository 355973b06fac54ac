// Stand-in for Minecraft's DoorHingeSide: the hinge side of a door.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.util.*;

public enum DoorHingeSide implements StringRepresentable {
    LEFT, RIGHT;

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String toString() { return getSerializedName(); }
}
