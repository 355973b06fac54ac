// Stand-in for NeoForge's PacketDistributor: sends payloads to the other side, encoded and decoded through their registered StreamCodec and handled there.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** Set by the launcher: the connected clients' server-side players. */
    public static Supplier<List<ServerPlayer>> connectedPlayers = List::of;
    /** Set by the launcher: the client's own player for a connected server player (null if it has no client). */
    public static Function<ServerPlayer, Player> clientPlayerOf = p -> null;
    /** Set by the launcher: the server-side player of the local client (receiver of serverbound payloads). */
    public static Supplier<ServerPlayer> serverPlayerOfClient = () -> null;
    /** Set by the launcher: registries used to encode and decode payloads. */
    public static Supplier<RegistryAccess> registries = () -> null;

    private PacketDistributor() {}

    /**
     * NeoForge sends the payload over the network connection, but this stub encodes it, decodes it
     * and runs its handler inside this call, on the calling thread, before the call returns.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer receiver = serverPlayerOfClient.get();
        if (receiver == null) return;
        deliver(payload, true, receiver);
        for (CustomPacketPayload p : payloads) deliver(p, true, receiver);
    }

    /**
     * NeoForge queues the payload on the player's connection, but this stub delivers it to the
     * matching client player at once, inside this call.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player client = clientPlayerOf.apply(player);
        if (client == null) return;
        deliver(payload, false, client);
        for (CustomPacketPayload p : payloads) deliver(p, false, client);
    }


    /** Encodes the payload with its registered codec, decodes it again and runs its handler with the receiver's context. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration reg = PayloadRegistrar.getRegistration(payload.type().id());
        if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        if (reg.toServer() != null && reg.toServer() != toServer)
            throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent " + (toServer ? "to the server" : "to a client"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries.get());
        StreamCodec codec = reg.codec();
        codec.encode(buf, payload);
        CustomPacketPayload received = (CustomPacketPayload) codec.decode(buf);
        ((IPayloadHandler) reg.handler()).handle(received, new Context(receiver, toServer));
    }

    private record Context(Player player, boolean toServer) implements IPayloadContext {
        /**
         * NeoForge schedules the task on the receiving side's main thread, but this stub runs it
         * immediately on the calling thread and returns a future that is already complete.
         */
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }

        public <T> CompletableFuture<T> enqueueWork(Supplier<T> task) { return CompletableFuture.completedFuture(task.get()); }
    }
}
