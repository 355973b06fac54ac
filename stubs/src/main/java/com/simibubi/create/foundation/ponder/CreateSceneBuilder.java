// Stand-in for Create's CreateSceneBuilder: ponder's scene builder plus Create's instructions (kinetic speed, belts, depots, funnels, filters).
package com.simibubi.create.foundation.ponder;

import java.util.function.Consumer;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.createmod.ponder.foundation.PonderScene;
import net.createmod.ponder.foundation.PonderSceneBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class CreateSceneBuilder extends PonderSceneBuilder {
	private final WorldInstructions world = new WorldInstructions();
	private final EffectInstructions effects = new EffectInstructions();
	private final OverlayInstructions overlay = new OverlayInstructions();

	public CreateSceneBuilder(SceneBuilder baseSceneBuilder) {
		this(baseSceneBuilder.getScene());
	}

	private CreateSceneBuilder(PonderScene scene) {
		super(scene);
	}

	@Override
	public WorldInstructions world() { return world; }

	@Override
	public EffectInstructions effects() { return effects; }

	@Override
	public OverlayInstructions overlay() { return overlay; }

	public class OverlayInstructions extends PonderOverlayInstructions {
		/** Shows the filter slot at a point of the scene for some ticks (recorded as a scene effect). */
		public void showFilterSlotInput(Vec3 location, Direction side, int duration) {
			addInstruction(s -> s.addEffect("filter_slot_" + side.getSerializedName() + "_" + duration, BlockPos.containing(location)));
		}
	}

	public class EffectInstructions extends PonderEffectInstructions {
		public void rotationDirectionIndicator(BlockPos pos) {
			addInstruction(s -> s.addEffect("rotation_indicator", pos));
		}
	}

	public class WorldInstructions extends PonderWorldInstructions {
		public void setKineticSpeed(Selection selection, float speed) {
			addInstruction(s -> selection.forEach(pos -> {
				if (s.getWorld().getBlockEntity(pos) instanceof KineticBlockEntity kbe) kbe.setSpeed(speed);
			}));
		}

		/** Hands the stack to the block entity's belt input (depots, belts), as an item arriving from that side. */
		public void createItemOnBeltLike(BlockPos location, Direction insertionSide, ItemStack stack) {
			addInstruction(s -> {
				DirectBeltInputBehaviour input = BlockEntityBehaviour.get(s.getWorld(), location, DirectBeltInputBehaviour.TYPE);
				if (input != null) input.handleInsertion(stack.copy(), insertionSide.getOpposite(), false);
			});
		}

		/**
		 * Hands the stack to the belt input behaviour and returns nothing, unlike Create, which
		 * puts the item straight into the belt's inventory and returns a link to it.
		 */
		public void createItemOnBelt(BlockPos beltLocation, Direction insertionSide, ItemStack stack) {
			createItemOnBeltLike(beltLocation, insertionSide, stack);
		}

		/**
		 * Clears only a depot's held and incoming items, unlike Create, where this clears the
		 * items on a belt.
		 */
		public void removeItemsFromBelt(BlockPos pos) {
			addInstruction(s -> {
				DepotBehaviour depot = BlockEntityBehaviour.get(s.getWorld(), pos, DepotBehaviour.TYPE);
				if (depot == null) return;
				depot.getIncoming().clear();
				depot.removeHeldItem();
			});
		}

		/**
		 * Only records a named effect, unlike Create, which makes the funnel at that position
		 * flap.
		 */
		public void flapFunnel(BlockPos pos, boolean outward) {
			addInstruction(s -> s.addEffect(outward ? "funnel_flap_out" : "funnel_flap_in", pos));
		}

		public <T extends BlockEntity> void setFilterData(Selection selection, Class<T> type, ItemStack filter) {
			addInstruction(s -> selection.forEach(pos -> {
				BlockEntity be = s.getWorld().getBlockEntity(pos);
				FilteringBehaviour filtering = type.isInstance(be) ? BlockEntityBehaviour.get(be, FilteringBehaviour.TYPE) : null;
				if (filtering != null) filtering.setFilter(filter);
			}));
		}

		/** Rewrites the saved data of matching block entities and loads it back. */
		public <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> type, Consumer<CompoundTag> consumer) {
			addInstruction(s -> selection.forEach(pos -> {
				BlockEntity be = s.getWorld().getBlockEntity(pos);
				if (!type.isInstance(be)) return;
				CompoundTag tag = be.saveWithoutMetadata(s.getWorld().registryAccess());
				consumer.accept(tag);
				be.loadWithComponents(tag, s.getWorld().registryAccess());
			}));
		}
	}
}
