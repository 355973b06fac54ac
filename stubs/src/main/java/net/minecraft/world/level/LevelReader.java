// Stand-in for Minecraft's LevelReader: world reads (blocks, biomes, collisions, registries) shared by levels.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.flag.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.phys.*;

public interface LevelReader extends BlockAndTintGetter, SignalGetter {
    boolean isClientSide();
    Holder<Biome> getBiome(BlockPos pos);
    RegistryAccess registryAccess();
    FeatureFlagSet enabledFeatures();
    boolean hasChunkAt(BlockPos pos);
    boolean noCollision(@javax.annotation.Nullable Entity entity, AABB box);

    default boolean noCollision(AABB box) { return noCollision(null, box); }
    default boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }
    default boolean isWaterAt(BlockPos pos) { return getFluidState(pos).is(net.minecraft.tags.FluidTags.WATER); }
}
