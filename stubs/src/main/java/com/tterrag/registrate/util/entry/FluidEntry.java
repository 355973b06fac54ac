// Stand-in for Registrate's FluidEntry: the flowing fluid with its source, block, bucket and type.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;

public class FluidEntry<T extends BaseFlowingFluid> extends RegistryEntry<Fluid, T> {
	private final Supplier<? extends BaseFlowingFluid> source;
	private final Supplier<FluidType> type;
	private final Supplier<? extends Block> block;
	private final Supplier<? extends Item> bucket;

	public FluidEntry(ResourceLocation id, Supplier<? extends T> flowing, Supplier<? extends BaseFlowingFluid> source,
					  Supplier<FluidType> type, Supplier<? extends Block> block, Supplier<? extends Item> bucket) {
		super(Registries.FLUID, id, flowing);
		this.source = source;
		this.type = type;
		this.block = block;
		this.bucket = bucket;
	}

	@SuppressWarnings("unchecked")
	public <S extends BaseFlowingFluid> S getSource() {
		return (S) source.get();
	}

	public FluidType getType() {
		return type.get();
	}

	public java.util.Optional<Block> getBlock() {
		return java.util.Optional.ofNullable(block == null ? null : block.get());
	}

	public java.util.Optional<Item> getBucket() {
		return java.util.Optional.ofNullable(bucket == null ? null : bucket.get());
	}
}
