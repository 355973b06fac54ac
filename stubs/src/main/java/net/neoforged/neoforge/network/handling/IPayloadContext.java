// Stand-in for NeoForge's IPayloadContext: what a payload handler knows: the player on its side, the direction and how to run work on the main thread.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
    /** True when the payload was sent from a client to the server. */
    boolean toServer();
    CompletableFuture<Void> enqueueWork(Runnable task);
    <T> CompletableFuture<T> enqueueWork(Supplier<T> task);
}
