// Stand-in for NeoForge's BlockCapability: a named kind of block-side service (item/fluid handler) answered by the providers registered for blocks and block entity types.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public final class BlockCapability<T, C> {
    private static final Map<ResourceLocation, BlockCapability<?, ?>> ALL = new LinkedHashMap<>();

    private final ResourceLocation name;
    final Map<Block, List<IBlockCapabilityProvider<T, C>>> blockProviders = new HashMap<>();
    final Map<BlockEntityType<?>, List<ICapabilityProvider<? super BlockEntity, C, T>>> blockEntityProviders = new HashMap<>();

    private BlockCapability(ResourceLocation name) { this.name = name; }

    @SuppressWarnings("unchecked")
    public static synchronized <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return (BlockCapability<T, C>) ALL.computeIfAbsent(name, n -> new BlockCapability<>(n));
    }

    public static <T> BlockCapability<T, @Nullable Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    public ResourceLocation name() { return name; }

    /**
     * The capability at pos (what Level.getCapability answers): the block's providers first, then those of
     * the block entity's type; the first non-null answer wins. state and blockEntity are looked up when null.
     */
    @Nullable
    public T getCapability(Level level, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity, C context) {
        if (state == null) state = level.getBlockState(pos);
        for (IBlockCapabilityProvider<T, C> p : blockProviders.getOrDefault(state.getBlock(), List.of())) {
            T found = p.getCapability(level, pos, state, blockEntity, context);
            if (found != null) return found;
        }
        if (blockEntity == null) blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null || blockEntity.isRemoved()) return null;
        for (ICapabilityProvider<? super BlockEntity, C, T> p : blockEntityProviders.getOrDefault(blockEntity.getType(), List.of())) {
            T found = p.getCapability(blockEntity, context);
            if (found != null) return found;
        }
        return null;
    }

    @Override
    public String toString() { return "BlockCapability[" + name + "]"; }
}
