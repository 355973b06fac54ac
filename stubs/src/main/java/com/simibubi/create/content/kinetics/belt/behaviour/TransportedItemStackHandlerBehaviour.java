// Stand-in for Create's TransportedItemStackHandlerBehaviour: lets a machine above change the items a belt or depot carries.
package com.simibubi.create.content.kinetics.belt.behaviour;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.world.phys.Vec3;

public class TransportedItemStackHandlerBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<TransportedItemStackHandlerBehaviour> TYPE = new BehaviourType<>("transported_item_handler");

	public static class TransportedResult {
		@Nullable
		final List<TransportedItemStack> outputs;
		@Nullable
		final TransportedItemStack heldOutput;

		/**
		 * Create hands this out through a public doNothing() factory; this stub has none, so code
		 * outside the class cannot build a result that leaves the item alone.
		 */
		private static final TransportedResult DO_NOTHING = new TransportedResult(null, null);
		private static final TransportedResult REMOVE_ITEM = new TransportedResult(List.of(), null);

		private TransportedResult(@Nullable List<TransportedItemStack> outputs, @Nullable TransportedItemStack heldOutput) {
			this.outputs = outputs;
			this.heldOutput = heldOutput;
		}


		public static TransportedResult removeItem() {
			return REMOVE_ITEM;
		}

		public static TransportedResult convertTo(TransportedItemStack output) {
			return new TransportedResult(List.of(output), null);
		}

		public static TransportedResult convertTo(List<TransportedItemStack> outputs) {
			return new TransportedResult(outputs, null);
		}


		public boolean doesNothing() {
			return outputs == null;
		}

		public List<TransportedItemStack> getOutputs() {
			return outputs == null ? List.of() : outputs;
		}

		/**
		 * Every factory in this stub passes a null held output, so this is always false here,
		 * whereas Create also has a factory that converts an item while leaving one stack held.
		 */
		public boolean hasHeldOutput() {
			return heldOutput != null;
		}

		@Nullable
		public TransportedItemStack getHeldOutput() {
			return heldOutput;
		}
	}

	@FunctionalInterface
	public interface ProcessingCallback {
		void applyToAllItems(float maxDistanceFromCentre, Function<TransportedItemStack, TransportedResult> processFunction);
	}

	@FunctionalInterface
	public interface PositionGetter {
		Vec3 getWorldPositionVector(TransportedItemStack transported);
	}

	private final ProcessingCallback processingCallback;
	private PositionGetter positionGetter = t -> Vec3.atBottomCenterOf(getPos()).add(0, 13 / 16d, 0);

	public TransportedItemStackHandlerBehaviour(SmartBlockEntity be, ProcessingCallback processingCallback) {
		super(be);
		this.processingCallback = processingCallback;
	}

	public TransportedItemStackHandlerBehaviour withStackPlacement(PositionGetter function) {
		this.positionGetter = function;
		return this;
	}

	@Override
	public BehaviourType<?> getType() {
		return TYPE;
	}


	public void handleProcessingOnItem(TransportedItemStack item, TransportedResult processOutput) {
		handleCenteredProcessingOnAllItems(.51f, t -> t == item ? processOutput : null);
	}

	public void handleCenteredProcessingOnAllItems(float maxDistanceFromCenter, Function<TransportedItemStack, TransportedResult> processFunction) {
		processingCallback.applyToAllItems(maxDistanceFromCenter, processFunction);
	}

	public Vec3 getWorldPositionOf(TransportedItemStack transported) {
		return positionGetter.getWorldPositionVector(transported);
	}
}
