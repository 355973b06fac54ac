// Stand-in for Create's BeltInventory: the items on a belt, moved each tick by its speed, processed under machines and handed on at the end.
package com.simibubi.create.content.kinetics.belt.transport;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour.ProcessingResult;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BeltInventory {
	/** Items keep at least this much belt between them. */
	public static final float SPACING = 1;

	final BeltBlockEntity belt;
	private final List<TransportedItemStack> items = new ArrayList<>();
	final List<TransportedItemStack> toInsert = new ArrayList<>();
	final List<TransportedItemStack> toRemove = new ArrayList<>();
	boolean beltMovementPositive;

	public BeltInventory(BeltBlockEntity controller) {
		this.belt = controller;
	}

	public List<TransportedItemStack> getTransportedItems() {
		return items;
	}

	public void addItem(TransportedItemStack newStack) {
		toInsert.add(newStack);
	}

	public void tick() {
		items.removeAll(toRemove);
		toRemove.clear();
		items.addAll(toInsert);
		toInsert.clear();
		float speed = belt.getSpeed() / 480f;
		Level level = belt.getLevel();
		if (speed == 0 || level == null) {
			for (TransportedItemStack item : items)
				item.prevBeltPosition = item.beltPosition;
			return;
		}
		beltMovementPositive = speed > 0;
		// Front-most items first, so each one knows how far the one ahead of it got.
		items.sort((a, b) -> beltMovementPositive ? Float.compare(b.beltPosition, a.beltPosition)
			: Float.compare(a.beltPosition, b.beltPosition));
		// Unlike Create, this loop has no funnel, tunnel or crushing wheel checks; items only
		// move, stop under processors and leave at the ends.
		TransportedItemStack ahead = null;
		for (TransportedItemStack item : new ArrayList<>(items)) {
			item.prevBeltPosition = item.beltPosition;
			item.prevSideOffset = item.sideOffset;
			item.sideOffset *= .8f;
			if (item.locked) {
				tickHeld(level, item);
				ahead = item;
				continue;
			}
			float move = Math.abs(speed);
			if (ahead != null)
				move = Math.min(move, Math.max(0, Math.abs(ahead.beltPosition - item.beltPosition) - SPACING));
			float before = item.beltPosition;
			item.beltPosition += beltMovementPositive ? move : -move;
			int segment = (int) Math.floor(item.beltPosition);
			float centre = segment + .5f;
			boolean crossed = beltMovementPositive ? before < centre && item.beltPosition >= centre
				: before > centre && item.beltPosition <= centre;
			if (crossed && segment >= 0 && segment < belt.beltLength && startProcessing(level, item, segment)) {
				item.beltPosition = centre;
				ahead = item;
				continue;
			}
			if (beltMovementPositive ? item.beltPosition > belt.beltLength : item.beltPosition < 0)
				eject(level, item);
			ahead = item;
		}
		items.removeAll(toRemove);
		toRemove.clear();
	}

	@Nullable
	private BeltProcessingBehaviour processorAt(Level level, int segment) {
		BlockPos pos = belt.getSegmentPos(segment);
		return pos == null ? null : BlockEntityBehaviour.get(level, pos.above(2), BeltProcessingBehaviour.TYPE);
	}

	@Nullable
	private TransportedItemStackHandlerBehaviour handlerAt(Level level, int segment) {
		BlockPos pos = belt.getSegmentPos(segment);
		return pos == null ? null : BlockEntityBehaviour.get(level, pos, TransportedItemStackHandlerBehaviour.TYPE);
	}

	private boolean startProcessing(Level level, TransportedItemStack item, int segment) {
		BeltProcessingBehaviour processor = processorAt(level, segment);
		TransportedItemStackHandlerBehaviour handler = handlerAt(level, segment);
		if (processor == null || handler == null)
			return false;
		ProcessingResult result = processor.handleReceivedItem(item, handler);
		if (result == ProcessingResult.REMOVE) {
			toRemove.add(item);
			return true;
		}
		item.locked = result == ProcessingResult.HOLD;
		return item.locked;
	}

	private void tickHeld(Level level, TransportedItemStack item) {
		int segment = (int) Math.floor(item.beltPosition);
		BeltProcessingBehaviour processor = processorAt(level, segment);
		TransportedItemStackHandlerBehaviour handler = handlerAt(level, segment);
		if (processor == null || handler == null) {
			item.locked = false;
			return;
		}
		ProcessingResult result = processor.handleHeldItem(item, handler);
		if (result == ProcessingResult.REMOVE)
			toRemove.add(item);
		else if (result == ProcessingResult.PASS)
			item.locked = false;
		belt.sendData();
	}

	/** Hands the item to whatever takes belt input past the end, drops it into open air, or holds it at the end. */
	private void eject(Level level, TransportedItemStack item) {
		boolean forward = beltMovementPositive;
		BlockPos last = belt.getSegmentPos(forward ? belt.beltLength - 1 : 0);
		Direction movement = belt.getMovementFacing();
		if (last == null) {
			item.beltPosition = forward ? belt.beltLength : 0;
			return;
		}
		BlockPos target = last.relative(movement);
		DirectBeltInputBehaviour input = BlockEntityBehaviour.get(level, target, DirectBeltInputBehaviour.TYPE);
		if (input != null) {
			ItemStack remainder = input.handleInsertion(item.copy(), movement, false);
			if (remainder.isEmpty()) {
				toRemove.add(item);
				belt.sendData();
				return;
			}
			item.stack = remainder;
		} else if (level.getBlockState(target).getCollisionShape(level, target).isEmpty()) {
			Vec3 at = Vec3.atBottomCenterOf(target).add(0, 6 / 16d, 0);
			ItemEntity entity = new ItemEntity(level, at.x, at.y, at.z, item.stack.copy());
			entity.setDeltaMovement(movement.getStepX() * .1, 0, movement.getStepZ() * .1);
			level.addFreshEntity(entity);
			toRemove.add(item);
			belt.sendData();
			return;
		}
		item.beltPosition = forward ? belt.beltLength : 0;
	}

	/** Runs a machine's processing on the items within range of a segment's centre. */
	public void applyToEachWithin(float position, float maxDistanceToPosition,
		Function<TransportedItemStack, TransportedResult> processFunction) {
		for (TransportedItemStack transported : new ArrayList<>(items)) {
			if (Math.abs(position - transported.beltPosition) >= maxDistanceToPosition)
				continue;
			TransportedResult result = processFunction.apply(transported);
			if (result == null || result.doesNothing())
				continue;
			toRemove.add(transported);
			for (TransportedItemStack output : result.getOutputs()) {
				TransportedItemStack copy = output.copy();
				copy.beltPosition = transported.beltPosition;
				copy.locked = false;
				toInsert.add(copy);
			}
			if (result.hasHeldOutput()) {
				TransportedItemStack held = result.getHeldOutput().copy();
				held.beltPosition = transported.beltPosition;
				held.locked = true;
				toInsert.add(held);
			}
		}
		belt.sendData();
	}

	@Nullable
	public TransportedItemStack getStackAtOffset(int offset) {
		for (TransportedItemStack stack : items)
			if (!toRemove.contains(stack) && (int) Math.floor(stack.beltPosition) == offset)
				return stack;
		for (TransportedItemStack stack : toInsert)
			if ((int) Math.floor(stack.beltPosition) == offset)
				return stack;
		return null;
	}

	/** Whether a new item can be put at this segment without crowding its neighbours. */
	public boolean canInsertAt(int segment) {
		float position = segment + .5f;
		for (TransportedItemStack stack : items)
			if (!toRemove.contains(stack) && Math.abs(stack.beltPosition - position) < SPACING)
				return false;
		for (TransportedItemStack stack : toInsert)
			if (Math.abs(stack.beltPosition - position) < SPACING)
				return false;
		return true;
	}

	public void remove(TransportedItemStack stack) {
		toRemove.add(stack);
	}

	public void ejectAll() {
		Level level = belt.getLevel();
		List<TransportedItemStack> all = new ArrayList<>(items);
		all.addAll(toInsert);
		for (TransportedItemStack stack : all) {
			BlockPos pos = belt.getSegmentPos(Math.max(0, Math.min(belt.beltLength - 1, (int) stack.beltPosition)));
			Vec3 at = Vec3.atCenterOf(pos == null ? belt.getBlockPos() : pos);
			level.addFreshEntity(new ItemEntity(level, at.x, at.y, at.z, stack.stack.copy()));
		}
		items.clear();
		toInsert.clear();
	}

	public CompoundTag write(HolderLookup.Provider registries) {
		CompoundTag nbt = new CompoundTag();
		ListTag list = new ListTag();
		for (TransportedItemStack stack : items)
			if (!toRemove.contains(stack))
				list.add(stack.serializeNBT(registries));
		for (TransportedItemStack stack : toInsert)
			list.add(stack.serializeNBT(registries));
		nbt.put("Items", list);
		nbt.putBoolean("PositiveOrder", beltMovementPositive);
		return nbt;
	}

	public void read(CompoundTag nbt, HolderLookup.Provider registries) {
		items.clear();
		toInsert.clear();
		toRemove.clear();
		ListTag list = nbt.getList("Items", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++)
			items.add(TransportedItemStack.read(registries, list.getCompound(i)));
		beltMovementPositive = nbt.getBoolean("PositiveOrder");
	}
}
