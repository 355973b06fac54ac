// Stand-in for Minecraft's RedstoneSide: how redstone wire connects on a side.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.util.*;

public enum RedstoneSide implements StringRepresentable {
    UP, SIDE, NONE;

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String toString() { return getSerializedName(); }
}
