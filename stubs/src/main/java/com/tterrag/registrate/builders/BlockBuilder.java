// Stand-in for Registrate's BlockBuilder: builds the block from its properties when the block registry posts.
package com.tterrag.registrate.builders;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.nullness.*;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockBuilder<T extends Block, P> extends AbstractBuilder<Block, T, P, BlockBuilder<T, P>> {
	private final NonNullFunction<BlockBehaviour.Properties, T> factory;
	private NonNullSupplier<BlockBehaviour.Properties> initial = BlockBehaviour.Properties::of;
	private final List<UnaryOperator<BlockBehaviour.Properties>> properties = new ArrayList<>();
	private BlockEntry<T> entry;

	public BlockBuilder(AbstractRegistrate<?> owner, P parent, String name, NonNullFunction<BlockBehaviour.Properties, T> factory) {
		super(owner, parent, name);
		this.factory = factory;
		this.memo = new AbstractRegistrate.Memo<>(() -> {
			BlockBehaviour.Properties p = initial.get();
			for (UnaryOperator<BlockBehaviour.Properties> op : properties) p = op.apply(p);
			return factory.apply(p);
		});
	}

	public BlockBuilder<T, P> initialProperties(NonNullSupplier<? extends Block> block) {
		initial = () -> BlockBehaviour.Properties.ofFullCopy(block.get());
		return this;
	}

	public BlockBuilder<T, P> properties(NonNullUnaryOperator<BlockBehaviour.Properties> op) {
		properties.add(op::apply);
		return this;
	}

	/**
	 * Ignores the callback in this stub, unlike Registrate, which hands it to the blockstate data
	 * provider.
	 */
	public BlockBuilder<T, P> blockstate(NonNullBiConsumer<?, ?> cons) { return this; }

	/**
	 * Ignores the callback in this stub, unlike Registrate, which hands it to the loot table
	 * provider.
	 */
	public BlockBuilder<T, P> loot(NonNullBiConsumer<?, ?> cons) { return this; }

	public ItemBuilder<BlockItem, BlockBuilder<T, P>> item() {
		return item(BlockItem::new);
	}

	public <I extends Item> ItemBuilder<I, BlockBuilder<T, P>> item(NonNullBiFunction<? super T, Item.Properties, ? extends I> itemFactory) {
		AbstractRegistrate.Memo<T> block = memo;
		return new ItemBuilder<I, BlockBuilder<T, P>>(owner, this, name, p -> itemFactory.apply(block.get(), p));
	}

	/** The block being built (created when the block registry posts). */
	public AbstractRegistrate.Memo<T> getMemo() { return memo; }

	@Override
	public BlockEntry<T> register() {
		if (entry == null) {
			memo = owner.enqueue(Registries.BLOCK, name, memo, callbacks);
			AbstractRegistrate.Memo<T> m = memo;
			entry = new BlockEntry<>(ResourceLocation.fromNamespaceAndPath(owner.getModid(), name), m::registered);
		}
		return entry;
	}
}
