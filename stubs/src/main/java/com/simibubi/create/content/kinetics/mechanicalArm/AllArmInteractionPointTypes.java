// Stand-in for Create's AllArmInteractionPointTypes: Create's own arm point types (depot, belt) and the deposit-only base.
package com.simibubi.create.content.kinetics.mechanicalArm;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltSlope;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NewRegistryEvent;

public class AllArmInteractionPointTypes {
	private static final DeferredRegister<ArmInteractionPointType> TYPES =
		DeferredRegister.create(CreateRegistries.ARM_INTERACTION_POINT_TYPE, "create");

	/**
	 * Only depot and belt are registered here; Create also registers point types for basins,
	 * funnels, chutes, deployers, saws, millstones, crushing wheels, blaze burners and jukeboxes.
	 */
	public static final DeferredHolder<ArmInteractionPointType, DepotType> DEPOT = TYPES.register("depot", DepotType::new);
	public static final DeferredHolder<ArmInteractionPointType, BeltType> BELT = TYPES.register("belt", BeltType::new);

	/** Create adds the point type registry and these types on the mod bus (called from Create's constructor). */
	public static void register(IEventBus modBus) {
		modBus.addListener(NewRegistryEvent.class, CreateBuiltInRegistries::register);
		TYPES.register(modBus);
	}

	public static class DepotType extends ArmInteractionPointType {
		@Override
		public boolean canCreatePoint(Level level, BlockPos pos, BlockState state) {
			return AllBlocks.DEPOT.has(state);
		}

		@Override
		public ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state) {
			return new DepotPoint(this, level, pos, state);
		}
	}

	public static class BeltType extends ArmInteractionPointType {
		@Override
		public boolean canCreatePoint(Level level, BlockPos pos, BlockState state) {
			return AllBlocks.BELT.has(state) && state.getValue(BeltBlock.SLOPE) != BeltSlope.VERTICAL;
		}

		@Override
		public ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state) {
			return new BeltPoint(this, level, pos, state);
		}
	}

	public static class DepotPoint extends ArmInteractionPoint {
		public DepotPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
			super(type, level, pos, state);
		}

		@Override
		protected Vec3 getInteractionPositionVector() {
			return Vec3.atBottomCenterOf(pos).add(0, 14 / 16d, 0);
		}
	}

	/**
	 * Unlike Create's belt point, this one keeps the inherited keepAlive, so nothing locks the
	 * belt item the arm is reaching for.
	 */
	public static class BeltPoint extends DepotPoint {
		public BeltPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
			super(type, level, pos, state);
		}

		@Override
		public ItemStack insert(ArmBlockEntity arm, ItemStack stack, boolean simulate) {
			DirectBeltInputBehaviour input = BlockEntityBehaviour.get(level, pos, DirectBeltInputBehaviour.TYPE);
			return input == null ? stack : input.handleInsertion(stack, Direction.UP, simulate);
		}
	}

	/** A point the arm only deposits to: it never offers items. */
	public static class DepositOnlyArmInteractionPoint extends ArmInteractionPoint {
		public DepositOnlyArmInteractionPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
			super(type, level, pos, state);
		}

		@Override
		public void cycleMode() {
		}

		@Override
		public ItemStack extract(ArmBlockEntity arm, int slot, int amount, boolean simulate) {
			return ItemStack.EMPTY;
		}

		@Override
		public int getSlotCount(ArmBlockEntity arm) {
			return 0;
		}
	}
}
