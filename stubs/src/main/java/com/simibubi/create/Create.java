// Stand-in for Create's mod class: registers Create's own blocks, items, block entity types, recipe types, capabilities
// and its ponder plugin.
package com.simibubi.create;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.AllArmInteractionPointTypes;
import com.tterrag.registrate.AbstractRegistrate;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Create {
	public static final String ID = "create";

	private record Plain(ResourceKey<? extends Registry<?>> registry, ResourceLocation id, Supplier<?> value) {}

	private static final List<Plain> PLAIN = new ArrayList<>();

	public static ResourceLocation asResource(String path) {
		return ResourceLocation.fromNamespaceAndPath(ID, path);
	}

	/** An object created on first use, also registered under create:name once {@link #init} runs. */
	public static <T> AbstractRegistrate.Memo<T> plain(ResourceKey<? extends Registry<? super T>> registry, String name, Supplier<T> factory) {
		AbstractRegistrate.Memo<T> memo = new AbstractRegistrate.Memo<>(factory);
		PLAIN.add(new Plain(registry, asResource(name), memo));
		return memo;
	}

	/** What Create's constructor does on the mod bus; the launcher calls it when Create is loaded. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void init(IEventBus modBus) {
		List.of(AllBlocks.SHAFT, AllItems.WRENCH, AllBlockEntityTypes.DEPOT);
		modBus.addListener(RegisterEvent.class, event -> {
			for (Plain p : List.copyOf(PLAIN))
				if (p.registry().equals(event.getRegistryKey()))
					event.register((ResourceKey) p.registry(), p.id(), (Supplier) p.value());
		});
		AllRecipeTypes.register(modBus);
		AllArmInteractionPointTypes.register(modBus);
		modBus.addListener(RegisterCapabilitiesEvent.class, Create::registerCapabilities);
		modBus.addListener(RegisterCapabilitiesEvent.class, BeltBlockEntity::registerCapabilities);
		// The belt is drawn by its renderer (items, and the belt itself without Flywheel) and its visual.
		modBus.addListener(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers.class, event -> {
			event.registerBlockEntityRenderer(AllBlockEntityTypes.BELT.get(), com.simibubi.create.content.kinetics.belt.BeltRenderer::new);
			dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer.builder(AllBlockEntityTypes.BELT.get())
					.factory(com.simibubi.create.content.kinetics.belt.BeltVisual::new).skipVanillaRender(be -> false).apply();
		});
		// Create's ponder plugin: the spout's scene, under Fluids.
		net.createmod.ponder.foundation.PonderIndex.addPlugin(new net.createmod.ponder.api.registration.PonderPlugin() {
			@Override public String getModId() { return ID; }

			@Override
			public void registerScenes(net.createmod.ponder.api.registration.PonderSceneRegistrationHelper<ResourceLocation> helper) {
				// Only the spout's storyboard is added here; Create's plugin also registers scenes
				// for its other blocks and its ponder tags.
				helper.forComponents(AllBlocks.SPOUT.getId()).addStoryBoard("spout", com.simibubi.create.infrastructure.ponder.scenes.fluid.SpoutScenes::filling,
						com.simibubi.create.infrastructure.ponder.AllCreatePonderTags.FLUIDS);
			}
		});
	}

	private static void registerCapabilities(RegisterCapabilitiesEvent event) {
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, AllBlockEntityTypes.DEPOT.get(), (be, side) -> be.getItemHandler());
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, AllBlockEntityTypes.SPOUT.get(), (be, side) -> be.getTank());
	}

}
