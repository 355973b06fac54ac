// Stand-in for Create's CreateRegistrate: Registrate with Create's fluid shortcuts, connected textures, creative tab and tooltip hooks.
package com.simibubi.create.foundation.data;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;
import com.simibubi.create.foundation.item.TooltipModifier;
import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.builders.BlockEntityBuilder;
import com.tterrag.registrate.builders.FluidBuilder;
import com.tterrag.registrate.util.nullness.NonNullConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

public class CreateRegistrate extends AbstractRegistrate<CreateRegistrate> {
	/** Connected-texture behaviours by block, attached through {@link #connectedTextures}. */
	public static final Map<Block, ConnectedTextureBehaviour> CONNECTED_TEXTURES = new HashMap<>();
	private static boolean tooltipsHooked;

	private Function<Item, TooltipModifier> tooltipModifierFactory;

	protected CreateRegistrate(String modid) { super(modid); }

	public static CreateRegistrate create(String modid) { return new CreateRegistrate(modid); }

	public CreateRegistrate setTooltipModifierFactory(Function<Item, TooltipModifier> factory) {
		this.tooltipModifierFactory = factory;
		return this;
	}


	@Override
	public void onItemRegistered(Item item) {
		if (tooltipModifierFactory == null) return;
		TooltipModifier modifier = tooltipModifierFactory.apply(item);
		if (modifier == null) return;
		TooltipModifier.REGISTRY.put(item, modifier);
		if (!tooltipsHooked) {
			tooltipsHooked = true;
			NeoForge.EVENT_BUS.addListener(ItemTooltipEvent.class, e -> {
				TooltipModifier m = TooltipModifier.REGISTRY.get(e.getItemStack().getItem());
				if (m != null) m.modify(e);
			});
		}
	}

	public <T extends BaseFlowingFluid> FluidBuilder<T, CreateRegistrate> virtualFluid(String name, FluidBuilder.FluidTypeFactory typeFactory,
			NonNullFunction<BaseFlowingFluid.Properties, T> sourceFactory, NonNullFunction<BaseFlowingFluid.Properties, T> flowingFactory) {
		return new FluidBuilder<T, CreateRegistrate>(this, this, name, asResource("fluid/" + name + "_still"),
				asResource("fluid/" + name + "_flow"), typeFactory, flowingFactory).source(sourceFactory);
	}

	public FluidBuilder<BaseFlowingFluid.Flowing, CreateRegistrate> standardFluid(String name, FluidBuilder.FluidTypeFactory typeFactory) {
		return fluid(name, asResource("fluid/" + name + "_still"), asResource("fluid/" + name + "_flow"), typeFactory);
	}

	private ResourceLocation asResource(String path) {
		return ResourceLocation.fromNamespaceAndPath(getModid(), path);
	}

	@Override
	public <T extends BlockEntity> CreateBlockEntityBuilder<T, CreateRegistrate> blockEntity(String name, BlockEntityBuilder.BlockEntityFactory<T> factory) {
		return new CreateBlockEntityBuilder<>(this, this, name, factory);
	}

	public static <T extends Block> NonNullConsumer<? super T> connectedTextures(Supplier<ConnectedTextureBehaviour> behavior) {
		// This stub only records the behaviour in the map. Create's version also swaps in a
		// connected-texture model for the block on the client.
		return block -> CONNECTED_TEXTURES.put(block, behavior.get());
	}
}
