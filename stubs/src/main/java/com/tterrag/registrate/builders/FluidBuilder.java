// Stand-in for Registrate's FluidBuilder: a fluid type, source and flowing fluids, and optional liquid block and bucket.
package com.tterrag.registrate.builders;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.FluidEntry;
import com.tterrag.registrate.util.nullness.NonNullConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class FluidBuilder<T extends BaseFlowingFluid, P> extends AbstractBuilder<Fluid, T, P, FluidBuilder<T, P>> {
	@FunctionalInterface
	public interface FluidTypeFactory {
		FluidType create(FluidType.Properties properties, ResourceLocation stillTexture, ResourceLocation flowingTexture);
	}

	private final List<Consumer<FluidType.Properties>> typeProperties = new ArrayList<>();
	private final List<Consumer<BaseFlowingFluid.Properties>> fluidProperties = new ArrayList<>();
	private NonNullFunction<BaseFlowingFluid.Properties, ? extends BaseFlowingFluid> sourceFactory = BaseFlowingFluid.Source::new;
	private final AbstractRegistrate.Memo<FluidType> type;
	private final AbstractRegistrate.Memo<BaseFlowingFluid.Properties> props;
	private final AbstractRegistrate.Memo<BaseFlowingFluid> source;
	private AbstractRegistrate.Memo<LiquidBlock> block;
	private AbstractRegistrate.Memo<BucketItem> bucket;
	private FluidEntry<T> entry;

	public FluidBuilder(AbstractRegistrate<?> owner, P parent, String name, ResourceLocation still, ResourceLocation flow,
						FluidTypeFactory typeFactory, NonNullFunction<BaseFlowingFluid.Properties, T> flowingFactory) {
		super(owner, parent, "flowing_" + name);
		this.type = new AbstractRegistrate.Memo<>(() -> {
			FluidType.Properties p = FluidType.Properties.create();
			typeProperties.forEach(c -> c.accept(p));
			return typeFactory.create(p, still, flow);
		});
		this.props = new AbstractRegistrate.Memo<>(() -> {
			BaseFlowingFluid.Properties p = new BaseFlowingFluid.Properties(type, this::source, this::flowing);
			if (block != null) p.block(block);
			if (bucket != null) p.bucket(bucket);
			fluidProperties.forEach(c -> c.accept(p));
			return p;
		});
		this.source = new AbstractRegistrate.Memo<>(() -> sourceFactory.apply(props.get()));
		this.memo = new AbstractRegistrate.Memo<>(() -> flowingFactory.apply(props.get()));
		owner.enqueue(NeoForgeRegistries.Keys.FLUID_TYPES, name, type, List.of());
	}

	private BaseFlowingFluid source() { return source.get(); }

	private T flowing() { return memo.get(); }

	private String baseName() { return name.substring("flowing_".length()); }

	public FluidBuilder<T, P> properties(NonNullConsumer<FluidType.Properties> cons) {
		typeProperties.add(cons);
		return this;
	}

	public FluidBuilder<T, P> fluidProperties(NonNullConsumer<BaseFlowingFluid.Properties> cons) {
		fluidProperties.add(cons);
		return this;
	}

	public FluidBuilder<T, P> source(NonNullFunction<BaseFlowingFluid.Properties, ? extends BaseFlowingFluid> factory) {
		sourceFactory = factory;
		return this;
	}

	public BlockBuilder<LiquidBlock, FluidBuilder<T, P>> block() {
		BlockBuilder<LiquidBlock, FluidBuilder<T, P>> b = new BlockBuilder<>(owner, this, baseName(),
				p -> new LiquidBlock(source(), p));
		b.initialProperties(() -> Blocks.WATER);
		block = b.getMemo();
		return b;
	}

	public ItemBuilder<BucketItem, FluidBuilder<T, P>> bucket() {
		ItemBuilder<BucketItem, FluidBuilder<T, P>> b = new ItemBuilder<>(owner, this, baseName() + "_bucket",
				p -> new BucketItem(source(), p.craftRemainder(Items.BUCKET).stacksTo(1)));
		bucket = b.memo;
		return b;
	}

	@Override
	public FluidEntry<T> register() {
		if (entry == null) {
			owner.enqueue(Registries.FLUID, baseName(), source, List.of());
			AbstractRegistrate.Memo<T> m = owner.enqueue(Registries.FLUID, name, memo, callbacks);
			entry = new FluidEntry<>(ResourceLocation.fromNamespaceAndPath(owner.getModid(), name), m::registered,
					source, type, block, bucket);
		}
		return entry;
	}
}
