// Stand-in for Minecraft's PlacementModifier: turns one feature position into zero or more.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.util.*;

public abstract class PlacementModifier {
    public abstract Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos);
    public abstract PlacementModifierType<?> type();
}
