/*
 * Carries the complete fuel list from server to client, field by field, with tags sent as names.
 * On arrival, handle moves to the main thread, replaces the client's static fuel list through
 * LiquidBlazeBurnerFuels.receive, and notifies the JEI plugin when JEI is loaded.
 */
package com.ixnenix.createrancher.content.burner;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.compat.jei.CreateRancherJeiPlugin;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-to-client sync of the {@link LiquidBlazeBurnerFuels}. Tags travel by name.
 */
public record LiquidBlazeBurnerFuelsPacket(List<LiquidBlazeBurnerFuels.Fuel> fuels) implements CustomPacketPayload {

    public static final Type<LiquidBlazeBurnerFuelsPacket> TYPE =
            new Type<>(CreateRancher.asResource(LiquidBlazeBurnerFuels.FOLDER));

    /**
     * Writes a tag as its ResourceLocation and rebuilds a fluid TagKey on arrival, so tag
     * membership is resolved against the client's own registry tags.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, TagKey<Fluid>> TAG = ResourceLocation.STREAM_CODEC
            .map(id -> TagKey.create(Registries.FLUID, id), TagKey::location).cast();

    /**
     * The field order here must match the Fuel constructor's parameters: fluid, tag, burnTime,
     * superheated. Burn time travels as a VAR_INT.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, LiquidBlazeBurnerFuels.Fuel> FUEL = StreamCodec.composite(
            ByteBufCodecs.optional(ResourceLocation.STREAM_CODEC), LiquidBlazeBurnerFuels.Fuel::fluid,
            ByteBufCodecs.optional(TAG), LiquidBlazeBurnerFuels.Fuel::tag,
            ByteBufCodecs.VAR_INT, LiquidBlazeBurnerFuels.Fuel::burnTime,
            ByteBufCodecs.BOOL, LiquidBlazeBurnerFuels.Fuel::superheated,
            LiquidBlazeBurnerFuels.Fuel::new);

    /**
     * Wraps the per-fuel codec in a list codec and maps it to and from the packet record.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LiquidBlazeBurnerFuelsPacket> STREAM_CODEC =
            FUEL.apply(ByteBufCodecs.list())
                    .map(LiquidBlazeBurnerFuelsPacket::new, LiquidBlazeBurnerFuelsPacket::fuels);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(LiquidBlazeBurnerFuelsPacket packet, IPayloadContext context) {
        // enqueueWork defers the update onto the main thread, so the fuel list and JEI are not
        // touched from the network thread.
        context.enqueueWork(() -> {
            LiquidBlazeBurnerFuels.receive(packet.fuels);
            // The JEI plugin class is only referenced when JEI is present.
            if (ModList.get().isLoaded("jei"))
                CreateRancherJeiPlugin.fuelsReceived();
        });
    }
}
