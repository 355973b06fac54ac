// Stand-in for NeoForge's PayloadRegistrar: records each payload type with its stream codec, handler and direction.
package net.neoforged.neoforge.network.registration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import org.jetbrains.annotations.Nullable;

public class PayloadRegistrar {
    /** A registered payload; toServer null means both directions. */
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
                                                              StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                              IPayloadHandler<T> handler, @Nullable Boolean toServer, String version) {}

    private static final Map<ResourceLocation, Registration<?>> REGISTRATIONS = new LinkedHashMap<>();

    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }


    @Nullable
    public static Registration<?> getRegistration(ResourceLocation id) { return REGISTRATIONS.get(id); }

    private <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                                 IPayloadHandler<T> handler, @Nullable Boolean toServer) {
        if (REGISTRATIONS.putIfAbsent(type.id(), new Registration<>(type, codec, handler, toServer, version)) != null)
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, codec, handler, true);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, codec, handler, false);
    }

}
