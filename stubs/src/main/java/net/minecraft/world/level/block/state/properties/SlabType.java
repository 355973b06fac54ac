// Stand-in for Minecraft's SlabType: a slab's position.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.util.*;

public enum SlabType implements StringRepresentable {
    TOP, BOTTOM, DOUBLE;

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String toString() { return getSerializedName(); }
}
