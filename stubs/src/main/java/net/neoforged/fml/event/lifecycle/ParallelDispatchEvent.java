// Stand-in for FML's ParallelDispatchEvent: a setup event whose enqueued work runs on the main thread (here: at once, in order).
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final ModContainer container;

    protected ParallelDispatchEvent(ModContainer container) { this.container = container; }


    public CompletableFuture<Void> enqueueWork(Runnable r) {
        // An exception from r reaches the caller directly here instead of failing the returned
        // future.
        r.run();
        return CompletableFuture.completedFuture(null);
    }

    public <T> CompletableFuture<T> enqueueWork(Supplier<T> s) {
        return CompletableFuture.completedFuture(s.get());
    }
}
