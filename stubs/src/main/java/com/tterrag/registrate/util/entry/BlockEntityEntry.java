// Stand-in for Registrate's BlockEntityEntry: the registered block entity type and its factory.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityEntry<T extends BlockEntity> extends RegistryEntry<BlockEntityType<?>, BlockEntityType<T>> {
	public BlockEntityEntry(ResourceLocation id, Supplier<? extends BlockEntityType<T>> value) {
		super(Registries.BLOCK_ENTITY_TYPE, id, value);
	}

	public T create(BlockPos pos, BlockState state) {
		return get().create(pos, state);
	}
}
