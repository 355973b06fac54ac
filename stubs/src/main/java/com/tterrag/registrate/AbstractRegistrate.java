// Stand-in for Registrate's AbstractRegistrate: queues builders' objects and registers them on NeoForge's RegisterEvent.
package com.tterrag.registrate;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.tterrag.registrate.builders.*;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.registries.RegisterEvent;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbstractRegistrate<S extends AbstractRegistrate<S>> {
	/** An object created once, on first need, and marked once its registry event registered it. */
	public static final class Memo<T> implements Supplier<T> {
		private final Supplier<? extends T> factory;
		private T value;
		boolean registered;

		public Memo(Supplier<? extends T> factory) { this.factory = factory; }

		@Override
		public T get() {
			if (value == null) value = factory.get();
			return value;
		}

		/** The object once registered, else null. */
		public T registered() { return registered ? value : null; }
	}

	private record Entry(ResourceKey<? extends Registry<?>> registry, ResourceLocation id, Memo<?> memo, List<Consumer> callbacks) {}

	private record TabEntry(ResourceKey<CreativeModeTab> tab, Memo<? extends Item> item) {}

	private final String modid;
	private final List<TabEntry> tabEntries = new ArrayList<>();
	private ResourceKey<CreativeModeTab> defaultCreativeTab;
	private final List<Entry> queue = new ArrayList<>();
	protected IEventBus modBus;

	protected AbstractRegistrate(String modid) { this.modid = modid; }

	public String getModid() { return modid; }

	public IEventBus getModBus() { return modBus; }

	protected S self() { return (S) this; }

	public <R, T extends R> Memo<T> enqueue(ResourceKey<? extends Registry<R>> registry, String name, Supplier<? extends T> factory, List<? extends Consumer<? super T>> callbacks) {
		Memo<T> memo = new Memo<>(factory);
		queue.add(new Entry(registry, ResourceLocation.fromNamespaceAndPath(modid, name), memo, (List) callbacks));
		return memo;
	}

	public S registerEventListeners(IEventBus bus) {
		this.modBus = bus;
		bus.addListener(RegisterEvent.class, this::onRegister);
		bus.addListener(BuildCreativeModeTabContentsEvent.class, this::onBuildTab);
		return self();
	}

	private void onRegister(RegisterEvent event) {
		for (Entry e : List.copyOf(queue)) {
			if (!e.registry().equals(event.getRegistryKey())) continue;
			Object value = e.memo().get();
			event.register((ResourceKey) e.registry(), e.id(), () -> value);
			e.memo().registered = true;
			for (Consumer cb : e.callbacks()) cb.accept(value);
		}
	}

	/** Items built from now on are listed in this creative tab. */
	public S defaultCreativeTab(ResourceKey<CreativeModeTab> tab) {
		defaultCreativeTab = tab;
		return self();
	}

	/** Lists a built item in the current default creative tab (if any), in build order. */
	public void addToDefaultTab(Memo<? extends Item> item) {
		if (defaultCreativeTab != null) tabEntries.add(new TabEntry(defaultCreativeTab, item));
	}

	private void onBuildTab(BuildCreativeModeTabContentsEvent event) {
		for (TabEntry e : tabEntries) {
			Item item = e.item().registered();
			if (item != null && e.tab().equals(event.getTabKey()))
				event.accept(new ItemStack(item), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
		}
	}

	public <T extends Block> BlockBuilder<T, S> block(String name, NonNullFunction<BlockBehaviour.Properties, T> factory) {
		return new BlockBuilder<>(this, self(), name, factory);
	}

	public <T extends Item> ItemBuilder<T, S> item(String name, NonNullFunction<Item.Properties, T> factory) {
		return new ItemBuilder<>(this, self(), name, factory);
	}

	public <T extends BlockEntity> BlockEntityBuilder<T, S> blockEntity(String name, BlockEntityBuilder.BlockEntityFactory<T> factory) {
		return new BlockEntityBuilder<>(this, self(), name, factory);
	}

	public FluidBuilder<BaseFlowingFluid.Flowing, S> fluid(String name, ResourceLocation still, ResourceLocation flow, FluidBuilder.FluidTypeFactory typeFactory) {
		return new FluidBuilder<>(this, self(), name, still, flow, typeFactory, BaseFlowingFluid.Flowing::new);
	}

	/** Called on the item of every item builder once registered (CreateRegistrate hooks tooltips here). */
	public void onItemRegistered(Item item) {}
}
