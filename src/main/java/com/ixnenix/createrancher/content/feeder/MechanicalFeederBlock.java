/*
 * Places a mechanical-arm block whose block entity type is the mechanical feeder. On placement, it
 * tries to link the pickup position obtained from the placer and item, then reports the link
 * result to a placing player.
 */
package com.ixnenix.createrancher.content.feeder;

import com.ixnenix.createrancher.content.target.MachineTargets;
import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlock;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class MechanicalFeederBlock extends ArmBlock {
	public MechanicalFeederBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer,
		ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		// This runs before the client-side check, so both sides call it. A null position skips
		// linking.
		BlockPos pickup = MachineTargets.take(placer, stack);
		if (level.isClientSide || pickup == null
			|| !(level.getBlockEntity(pos) instanceof MechanicalFeederBlockEntity be))
			return;
		MechanicalFeederBlockEntity.LinkStatus status = be.linkPickup(pickup);
		// The status key takes the arm range as its argument and is shown in the action bar.
		// Placers that are not players get no message.
		if (placer instanceof Player player)
			player.displayClientMessage(Component.translatable(status.getMessageKey(), ArmBlockEntity.getRange()),
				true);
	}

	@Override
	public BlockEntityType<? extends ArmBlockEntity> getBlockEntityType() {
		return BlockEntityRegistry.MECHANICAL_FEEDER.get();
	}
}
