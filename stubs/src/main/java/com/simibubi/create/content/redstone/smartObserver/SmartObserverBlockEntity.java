// Stand-in for Create's SmartObserverBlockEntity: a filter, and a powered state that turns off after some ticks.
package com.simibubi.create.content.redstone.smartObserver;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.CenteredSideValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SmartObserverBlockEntity extends SmartBlockEntity {
	private int turnOffTicks;

	public SmartObserverBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		behaviours.add(new FilteringBehaviour(this, new CenteredSideValueBoxTransform()));
	}

	public void activate(int ticks) {
		BlockState state = getBlockState();
		turnOffTicks = ticks;
		if (!state.getValue(SmartObserverBlock.POWERED))
			level.setBlockAndUpdate(worldPosition, state.setValue(SmartObserverBlock.POWERED, true));
	}

	@Override
	public void tick() {
		super.tick();
		// This stub only counts down pulses started by activate; Create's observer also powers
		// itself each tick while the observed inventory, tank or belt holds a filter match.
		if (level.isClientSide || turnOffTicks <= 0 || --turnOffTicks > 0) return;
		level.setBlockAndUpdate(worldPosition, getBlockState().setValue(SmartObserverBlock.POWERED, false));
	}
}
