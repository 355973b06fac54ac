// Stand-in for NeoForge's BlockCapabilityCache: a capability lookup bound to a level, position and context; asked afresh on each call while valid.
package net.neoforged.neoforge.capabilities;

import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import org.jetbrains.annotations.Nullable;

public final class BlockCapabilityCache<T, C> {
    private final BlockCapability<T, C> capability;
    private final ServerLevel level;
    private final BlockPos pos;
    private final C context;
    private final BooleanSupplier isValid;
    private final Runnable invalidationListener;

    private BlockCapabilityCache(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context, BooleanSupplier isValid, Runnable invalidationListener) {
        this.capability = capability;
        this.level = level;
        this.pos = pos.immutable();
        this.context = context;
        this.isValid = isValid;
        this.invalidationListener = invalidationListener;
    }

    public static <T, C> BlockCapabilityCache<T, C> create(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context) {
        return create(capability, level, pos, context, () -> true, () -> {});
    }

    public static <T, C> BlockCapabilityCache<T, C> create(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context,
                                                           BooleanSupplier isValid, Runnable invalidationListener) {
        return new BlockCapabilityCache<>(capability, level, pos, context, isValid, invalidationListener);
    }

    public ServerLevel level() { return level; }
    public BlockPos pos() { return pos; }
    public C context() { return context; }

    @Nullable
    public T getCapability() {
        // Asks afresh each call and never runs the listener; NeoForge caches the answer,
        // invalidates it on block changes and calls the listener, isValid only deciding whether it
        // stays registered.
        if (!isValid.getAsBoolean()) return null;
        return capability.getCapability(level, pos, null, null, context);
    }
}
