// Stand-in for Create's BlockEntityBehaviour: a part of a SmartBlockEntity with its own tick, lazy tick and data.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class BlockEntityBehaviour {
	public SmartBlockEntity blockEntity;
	private int lazyTickRate = 10;
	private int lazyTickCounter = 10;

	public BlockEntityBehaviour(SmartBlockEntity be) {
		this.blockEntity = be;
	}

	public abstract BehaviourType<?> getType();

	public void initialize() {}

	public void tick() {
		if (lazyTickCounter-- <= 0) {
			lazyTickCounter = lazyTickRate;
			lazyTick();
		}
	}

	public void lazyTick() {}

	public void setLazyTickRate(int slowness) {
		this.lazyTickRate = slowness;
		this.lazyTickCounter = slowness;
	}

	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {}

	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {}

	public void unload() {}

	public void destroy() {}

	public BlockPos getPos() { return blockEntity.getBlockPos(); }

	public Level getWorld() { return blockEntity.getLevel(); }

	public Level getLevel() { return blockEntity.getLevel(); }

	public static <T extends BlockEntityBehaviour> T get(BlockGetter reader, BlockPos pos, BehaviourType<T> type) {
		return get(reader.getBlockEntity(pos), type);
	}

	public static <T extends BlockEntityBehaviour> T get(BlockEntity be, BehaviourType<T> type) {
		return be instanceof SmartBlockEntity smart ? smart.getBehaviour(type) : null;
	}
}
