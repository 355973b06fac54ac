// Stand-in for Minecraft's Half: top or bottom half of stairs and trapdoors.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.util.*;

public enum Half implements StringRepresentable {
    TOP, BOTTOM;

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String toString() { return getSerializedName(); }
}
