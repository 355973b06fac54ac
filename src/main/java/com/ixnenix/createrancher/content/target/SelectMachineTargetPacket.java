package com.ixnenix.createrancher.content.target;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.compat.sable.SubLevels;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Tells the server which machine the item in the player's main hand now targets, or that the target was dropped.
 */
public record SelectMachineTargetPacket(Optional<BlockPos> target) implements CustomPacketPayload {
	
	/** How far from the player a picked target may be */
	private static final double MAX_DISTANCE = 20;
	
	public static final CustomPacketPayload.Type<SelectMachineTargetPacket> TYPE =
		new CustomPacketPayload.Type<>(CreateRancher.asResource("select_machine_target"));
	
	public static final StreamCodec<ByteBuf, SelectMachineTargetPacket> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.optional(BlockPos.STREAM_CODEC),
		SelectMachineTargetPacket::target,
		SelectMachineTargetPacket::new
	);
	
	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
	
	public static void handle(SelectMachineTargetPacket packet, IPayloadContext context) {
		// Packets from spectators, or from anything other than a server player, are ignored.
		if (!(context.player() instanceof ServerPlayer player) || player.isSpectator())
			return;
		
		// A drop is always accepted. A new target is applied only when isNear passes; otherwise
		// the server's state is left as it was.
		if (packet.target.isEmpty() || isNear(player, packet.target.get()))
			MachineTargets.apply(player, packet.target.orElse(null));
	}
	
	/**
	 * A range check, not line of sight: the target must be loaded and its center, mapped to world
	 * space, within reach of the player
	 */
	private static boolean isNear(ServerPlayer player, BlockPos target) {
		// Unloaded positions are rejected before any mapping to world space.
		if (!player.level().isLoaded(target))
			return false;
		
		// closerThan is strict, so a center exactly 20 blocks away is rejected.
		return player.position().closerThan(SubLevels.toWorld(player.level(), target, Vec3.atCenterOf(target)), MAX_DISTANCE);
	}
	
}
