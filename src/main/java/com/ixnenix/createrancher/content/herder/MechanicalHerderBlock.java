/*
 * Herder block in Create's kinetic network. It turns about the vertical axis and takes rotation
 * only by meshing as a cog. On placement it takes the drop-off position MachineTargets holds for
 * the placer and item. On the server it hands that position to the block entity and reports the
 * outcome to a placing player. Using it with an empty hand opens the settings screen on the
 * client. Placement and every neighbour change make the block entity re-read redstone.
 */
package com.ixnenix.createrancher.content.herder;

import com.ixnenix.createrancher.content.target.MachineTargets;
import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ICogWheel;
import com.simibubi.create.foundation.block.IBE;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Herder block, driven through its cog. Placing it links the drop-off that MachineTargets holds
 * for the placer and item; an empty hand opens its settings.
 */
public class MechanicalHerderBlock extends HorizontalKineticBlock implements IBE<MechanicalHerderBlockEntity>, ICogWheel {

	public MechanicalHerderBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	/** Faces the way the player looks, as the placement preview shows. */
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState().setValue(HORIZONTAL_FACING, context.getHorizontalDirection());
	}

	@Override
	public Direction.Axis getRotationAxis(BlockState state) {
		// The axis is Y whatever the facing, so the block always meshes as a flat horizontal cog.
		return Direction.Axis.Y;
	}

	@Override
	public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
		// No face accepts a shaft, so power reaches the herder only through cog contact.
		return false;
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		// MachineTargets.take runs before the side check, so it is called on the client as well;
		// only the server applies the result. A null result leaves the herder's drop-off
		// unchanged.
		BlockPos dropOff = MachineTargets.take(placer, stack);
		if (level.isClientSide || dropOff == null)
			return;
		withBlockEntityDo(level, pos, herder -> {
			// setDropOff returns a status. Its message key is shown above the hotbar, with RANGE
			// as the argument. A placer that is not a player gets no message.
			MechanicalHerderBlockEntity.DropOffStatus status = herder.setDropOff(dropOff);
			if (placer instanceof Player player)
				player.displayClientMessage(Component.translatable(status.getMessageKey(), MechanicalHerderBlockEntity.RANGE), true);
		});
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		// The screen opens on the client only. sidedSuccess reports success there and consume on
		// the server.
		return onBlockEntityUse(level, pos, herder -> {
			if (level.isClientSide)
				MechanicalHerderClient.openScreen(herder);
			return InteractionResult.sidedSuccess(level.isClientSide);
		});
	}

	@Override
	public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
		super.onPlace(state, level, pos, oldState, isMoving);
		// Reading redstone right after placement lets the herder start with the signal already
		// present, without waiting for a neighbour change.
		withBlockEntityDo(level, pos, MechanicalHerderBlockEntity::redstoneUpdate);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean isMoving) {
		// Any neighbour change, not only a redstone change, triggers a re-read.
		withBlockEntityDo(level, pos, MechanicalHerderBlockEntity::redstoneUpdate);
	}

	@Override
	public Class<MechanicalHerderBlockEntity> getBlockEntityClass() {
		return MechanicalHerderBlockEntity.class;
	}

	@Override
	public BlockEntityType<? extends MechanicalHerderBlockEntity> getBlockEntityType() {
		return BlockEntityRegistry.MECHANICAL_HERDER.get();
	}
}
