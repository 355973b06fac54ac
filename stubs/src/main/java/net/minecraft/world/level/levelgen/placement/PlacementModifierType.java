// Stand-in for Minecraft's PlacementModifierType: the registered codec of a placement modifier.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.*;

public interface PlacementModifierType<P extends PlacementModifier> {
    MapCodec<P> codec();
}
