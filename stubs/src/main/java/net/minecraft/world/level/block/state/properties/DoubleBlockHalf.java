// Stand-in for Minecraft's DoubleBlockHalf: upper or lower half of a two-tall block.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.util.*;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER, LOWER;

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String toString() { return getSerializedName(); }
}
