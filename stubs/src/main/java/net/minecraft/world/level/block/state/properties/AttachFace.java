// Stand-in for Minecraft's AttachFace: which face a lever or button is attached to.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.util.*;

public enum AttachFace implements StringRepresentable {
    FLOOR, WALL, CEILING;

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String toString() { return getSerializedName(); }
}
