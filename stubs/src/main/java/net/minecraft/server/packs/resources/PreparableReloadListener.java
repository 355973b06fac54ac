// Stand-in for Minecraft's PreparableReloadListener: reloads from a resource manager (prepare, then apply after the barrier).
package net.minecraft.server.packs.resources;

import java.util.concurrent.*;
import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller prepProfiler, ProfilerFiller applyProfiler, Executor background, Executor game);
    default String getName() { return getClass().getSimpleName(); }

    interface PreparationBarrier { <T> CompletableFuture<T> wait(T value); }
}
