// Stand-in for Create's BeltProcessingBehaviour: a machine above a belt or depot that may hold and work items passing below it.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class BeltProcessingBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<BeltProcessingBehaviour> TYPE = new BehaviourType<>("belt_processing");

	public enum ProcessingResult {
		PASS, HOLD, REMOVE
	}

	@FunctionalInterface
	public interface ProcessingCallback {
		ProcessingResult apply(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory);
	}

	private ProcessingCallback onItemEnter = (s, i) -> ProcessingResult.PASS;
	private ProcessingCallback continueProcessing = (s, i) -> ProcessingResult.PASS;

	public BeltProcessingBehaviour(SmartBlockEntity be) {
		super(be);
	}

	public BeltProcessingBehaviour whenItemEnters(ProcessingCallback callback) {
		onItemEnter = callback;
		return this;
	}

	public BeltProcessingBehaviour whileItemHeld(ProcessingCallback callback) {
		continueProcessing = callback;
		return this;
	}


	@Override
	public BehaviourType<?> getType() {
		return TYPE;
	}

	public ProcessingResult handleReceivedItem(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory) {
		return onItemEnter.apply(stack, inventory);
	}

	public ProcessingResult handleHeldItem(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory) {
		return continueProcessing.apply(stack, inventory);
	}
}
