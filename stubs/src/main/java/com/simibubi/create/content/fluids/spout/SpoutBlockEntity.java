// Stand-in for Create's SpoutBlockEntity: a spout with a 1000 mB tank that syncs when its fluid changes.
package com.simibubi.create.content.fluids.spout;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class SpoutBlockEntity extends SmartBlockEntity {
	protected final FluidTank tank = new FluidTank(1000) {
		@Override
		protected void onContentsChanged() {
			notifyUpdate();
		}
	};

	public SpoutBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	/**
	 * No behaviours are added here, unlike Create, whose spout registers its fluid tank and belt
	 * processing behaviours.
	 */
	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

	public FluidTank getTank() { return tank; }

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(tag, registries, clientPacket);
		tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		tank.readFromNBT(registries, tag.getCompound("Tank"));
	}
}
