// Stand-in for Registrate's BlockEntry: the registered block, its default state and state checks.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntry<T extends Block> extends ItemProviderEntry<Block, T> {
	public BlockEntry(ResourceLocation id, Supplier<? extends T> value) {
		super(Registries.BLOCK, id, value);
	}

	public BlockState getDefaultState() {
		return get().defaultBlockState();
	}

	public boolean has(BlockState state) {
		return state.is(get());
	}
}
