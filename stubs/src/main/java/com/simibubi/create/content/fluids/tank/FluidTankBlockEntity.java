// Stand-in for Create's FluidTankBlockEntity: an 8000 mB tank block entity that syncs when its fluid changes.
package com.simibubi.create.content.fluids.tank;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class FluidTankBlockEntity extends SmartBlockEntity {
	/**
	 * The capacity is fixed at 8000 mB for one block, unlike Create, which takes it from its
	 * server config and pools it over a connected multiblock tank.
	 */
	protected final FluidTank tankInventory = new FluidTank(8000) {
		@Override
		protected void onContentsChanged() {
			notifyUpdate();
		}
	};

	public FluidTankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

	public FluidTank getTankInventory() { return tankInventory; }

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(tag, registries, clientPacket);
		tag.put("TankContent", tankInventory.writeToNBT(registries, new CompoundTag()));
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		tankInventory.readFromNBT(registries, tag.getCompound("TankContent"));
	}
}
