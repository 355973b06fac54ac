// Stand-in for Minecraft's SimplePreparableReloadListener: prepare off-thread, then apply the result.
package net.minecraft.server.packs.resources;

import java.util.concurrent.*;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    @Override public final CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller prep, ProfilerFiller apply, Executor background, Executor game) {
        return CompletableFuture.supplyAsync(() -> prepare(manager, prep), background).thenCompose(barrier::wait).thenAcceptAsync(t -> apply(t, manager, apply), game);
    }
    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);
    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);
}
