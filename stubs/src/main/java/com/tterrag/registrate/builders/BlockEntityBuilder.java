// Stand-in for Registrate's BlockEntityBuilder: builds the block entity type for its valid blocks and hooks its renderer.
package com.tterrag.registrate.builders;

import java.util.ArrayList;
import java.util.List;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.BlockEntityEntry;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullSupplier;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class BlockEntityBuilder<T extends BlockEntity, P> extends AbstractBuilder<BlockEntityType<?>, BlockEntityType<T>, P, BlockEntityBuilder<T, P>> {
	@FunctionalInterface
	public interface BlockEntityFactory<T extends BlockEntity> {
		T create(BlockEntityType<T> type, BlockPos pos, BlockState state);
	}

	protected final List<NonNullSupplier<? extends Block>> validBlocks = new ArrayList<>();
	private BlockEntityEntry<T> entry;

	public BlockEntityBuilder(AbstractRegistrate<?> owner, P parent, String name, BlockEntityFactory<T> factory) {
		super(owner, parent, name);
		this.memo = new AbstractRegistrate.Memo<>(() -> {
			Block[] blocks = validBlocks.stream().map(NonNullSupplier::get).toArray(Block[]::new);
			AbstractRegistrate.Memo<BlockEntityType<T>> self = memo;
			return BlockEntityType.Builder.<T>of((pos, state) -> factory.create(self.get(), pos, state), blocks).build(null);
		});
	}

	@SafeVarargs
	public final BlockEntityBuilder<T, P> validBlocks(NonNullSupplier<? extends Block>... blocks) {
		validBlocks.addAll(List.of(blocks));
		return this;
	}

	/** Registers the renderer on the client's renderer registration event. */
	public BlockEntityBuilder<T, P> renderer(NonNullSupplier<NonNullFunction<BlockEntityRendererProvider.Context, net.minecraft.client.renderer.blockentity.BlockEntityRenderer<? super T>>> renderer) {
		// Hooks the renderer on any physical side whenever a mod bus is present, unlike
		// Registrate, which sets it up only on the client.
		onRegister(type -> {
			if (owner.getModBus() != null)
				owner.getModBus().addListener(EntityRenderersEvent.RegisterRenderers.class,
						e -> e.registerBlockEntityRenderer(type, ctx -> (net.minecraft.client.renderer.blockentity.BlockEntityRenderer<T>) renderer.get().apply(ctx)));
		});
		return this;
	}

	@Override
	public BlockEntityEntry<T> register() {
		if (entry == null) {
			AbstractRegistrate.Memo<BlockEntityType<T>> m = owner.enqueue(Registries.BLOCK_ENTITY_TYPE, name, memo, callbacks);
			entry = new BlockEntityEntry<>(ResourceLocation.fromNamespaceAndPath(owner.getModid(), name), m::registered);
		}
		return entry;
	}
}
