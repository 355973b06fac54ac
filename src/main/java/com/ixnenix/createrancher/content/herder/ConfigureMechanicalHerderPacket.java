/*
 * A record payload carrying a herder position, an optional mob filter id, an age filter ordinal
 * and an area size. The stream codec writes these in record order and rebuilds the packet through
 * the canonical constructor. On receipt, handle drops the packet unless every check on the sender
 * and the target block passes, and only then hands the settings to the herder.
 */
package com.ixnenix.createrancher.content.herder;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.compat.sable.SubLevels;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent to the server to change a mechanical herder's settings.
 *
 * @param mobFilter The entity type to gather, or empty for none.
 * @param ageFilter Ordinal of {@link MechanicalHerderBlockEntity.AgeFilter}.
 * @param areaSize  The new area size.
 */
public record ConfigureMechanicalHerderPacket(BlockPos pos, Optional<ResourceLocation> mobFilter,
                                              int ageFilter, int areaSize)
        implements CustomPacketPayload {

    /**
     * The payload id under the mod's namespace, returned by type().
     */
    public static final Type<ConfigureMechanicalHerderPacket> TYPE =
            new Type<>(CreateRancher.asResource("configure_mechanical_herder"));

    /**
     * Field order here has to match the constructor's parameter order. The optional filter is
     * written as a presence flag followed by the id, and the two ints as variable-length integers.
     */
    public static final StreamCodec<ByteBuf, ConfigureMechanicalHerderPacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, ConfigureMechanicalHerderPacket::pos,
                    ByteBufCodecs.optional(ResourceLocation.STREAM_CODEC), ConfigureMechanicalHerderPacket::mobFilter,
                    ByteBufCodecs.VAR_INT, ConfigureMechanicalHerderPacket::ageFilter,
                    ByteBufCodecs.VAR_INT, ConfigureMechanicalHerderPacket::areaSize,
                    ConfigureMechanicalHerderPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ConfigureMechanicalHerderPacket packet, IPayloadContext context) {
        // Only a server-side player who is not spectating can change settings.
        if (!(context.player() instanceof ServerPlayer player) || player.isSpectator())
            return;
        if (!player.mayBuild() || !player.level().isLoaded(packet.pos))
            return;
        // Ignore players too far from the herder.
        if (!player.position().closerThan(
                SubLevels.toWorld(player.level(), packet.pos, Vec3.atCenterOf(packet.pos)), 20))
            return;
        // Positions without a herder block entity are ignored.
        if (!(player.level().getBlockEntity(packet.pos) instanceof MechanicalHerderBlockEntity herder))
            return;
        // Clamping keeps any ordinal within the enum, so -1 selects the first filter and 99 the
        // last. The area size is passed on as sent.
        MechanicalHerderBlockEntity.AgeFilter[] ageFilters = MechanicalHerderBlockEntity.AgeFilter.values();
        // An empty mob filter reaches the herder as null.
        herder.applySettings(packet.mobFilter.orElse(null),
                ageFilters[Mth.clamp(packet.ageFilter, 0, ageFilters.length - 1)],
                packet.areaSize);
    }
}
