// Stand-in for Create's DirectBeltInputBehaviour: lets belts, depots and machines hand items straight to a block entity.
package com.simibubi.create.content.kinetics.belt.behaviour;

import java.util.function.Predicate;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class DirectBeltInputBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<DirectBeltInputBehaviour> TYPE = new BehaviourType<>("direct_belt_input");

	@FunctionalInterface
	public interface InsertionCallback {
		ItemStack apply(TransportedItemStack stack, Direction side, boolean simulate);
	}

	private InsertionCallback tryInsert = this::defaultInsertionCallback;
	private Predicate<Direction> canInsert = d -> true;
	private boolean supportsBeltFunnels;

	public DirectBeltInputBehaviour(SmartBlockEntity be) {
		super(be);
	}

	@Override
	public BehaviourType<?> getType() {
		return TYPE;
	}

	public DirectBeltInputBehaviour allowingBeltFunnels() {
		supportsBeltFunnels = true;
		return this;
	}


	public DirectBeltInputBehaviour onlyInsertWhen(Predicate<Direction> pred) {
		canInsert = pred;
		return this;
	}

	public DirectBeltInputBehaviour setInsertionHandler(InsertionCallback callback) {
		tryInsert = callback;
		return this;
	}

	/** Without a handler, items go into the block entity's own item handler. */
	private ItemStack defaultInsertionCallback(TransportedItemStack inserted, Direction side, boolean simulate) {
		IItemHandler inv = getWorld().getCapability(Capabilities.ItemHandler.BLOCK, getPos(), side);
		return inv == null ? inserted.stack : ItemHandlerHelper.insertItemStacked(inv, inserted.stack.copy(), simulate);
	}

	public boolean canInsertFromSide(Direction side) {
		return canInsert.test(side);
	}

	public ItemStack handleInsertion(ItemStack stack, Direction side, boolean simulate) {
		return handleInsertion(new TransportedItemStack(stack), side, simulate);
	}

	public ItemStack handleInsertion(TransportedItemStack stack, Direction side, boolean simulate) {
		return tryInsert.apply(stack, side, simulate);
	}
}
