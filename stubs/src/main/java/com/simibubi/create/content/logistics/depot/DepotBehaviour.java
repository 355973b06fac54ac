// Stand-in for Create's DepotBehaviour: holds one item (sliding to the centre), items arriving, and an output buffer.
package com.simibubi.create.content.logistics.depot;

import java.util.*;
import java.util.function.Function;

import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour.ProcessingResult;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

public class DepotBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<DepotBehaviour> TYPE = new BehaviourType<>("depot");
	/** How far an item slides towards the centre per tick. */
	private static final float SLIDE = 1 / 8f;

	TransportedItemStack heldItem;
	List<TransportedItemStack> incoming = new ArrayList<>();
	ItemStackHandler processingOutputBuffer;
	public DepotItemHandler itemHandler;
	TransportedItemStackHandlerBehaviour transporter;

	public DepotBehaviour(SmartBlockEntity be) {
		super(be);
		processingOutputBuffer = new ItemStackHandler(8) {
			@Override
			protected void onContentsChanged(int slot) {
				be.notifyUpdate();
			}
		};
		itemHandler = new DepotItemHandler(this);
	}

	@Override
	public BehaviourType<?> getType() { return TYPE; }

	/** Lets belts, funnels and chutes drop items onto the depot, and machines above work the held item. */
	public void addSubBehaviours(List<BlockEntityBehaviour> behaviours) {
		behaviours.add(new DirectBeltInputBehaviour(blockEntity).allowingBeltFunnels()
				.setInsertionHandler((stack, side, simulate) -> insert(stack, simulate)));
		behaviours.add(transporter = new TransportedItemStackHandlerBehaviour(blockEntity, this::applyToAllItems));
	}

	@Override
	public void tick() {
		super.tick();
		for (Iterator<TransportedItemStack> it = incoming.iterator(); it.hasNext(); ) {
			TransportedItemStack ts = it.next();
			if (!slide(ts)) continue;
			if (getWorld().isClientSide && !blockEntity.isVirtual()) continue;
			if (heldItem == null) heldItem = ts;
			else if (!ItemStack.isSameItemSameComponents(heldItem.stack, ts.stack) || heldItem.stack.getCount() + ts.stack.getCount() > heldItem.stack.getMaxStackSize())
				continue;
			else heldItem.stack.grow(ts.stack.getCount());
			it.remove();
			blockEntity.notifyUpdate();
		}
		if (heldItem != null && slide(heldItem) && (!getWorld().isClientSide || blockEntity.isVirtual())) process();
	}

	/** Lets the machine two blocks up (press, deployer, fan) take and hold the centred item, as over a belt. */
	private void process() {
		BeltProcessingBehaviour processor = get(getWorld(), getPos().above(2), BeltProcessingBehaviour.TYPE);
		TransportedItemStack item = heldItem;
		boolean wasLocked = item.locked;
		ProcessingResult result = processor == null ? ProcessingResult.PASS
				: wasLocked ? processor.handleHeldItem(item, transporter) : processor.handleReceivedItem(item, transporter);
		if (heldItem != item) return;
		if (result == ProcessingResult.REMOVE) heldItem = null;
		else item.locked = result == ProcessingResult.HOLD;
		if (heldItem != item || item.locked != wasLocked) blockEntity.sendData();
	}

	/** A machine's result for the held item: an output of the same item (the unworked rest) or else the first stays held, others go to the output buffer. */
	private void applyToAllItems(float maxDistanceFromCentre, Function<TransportedItemStack, TransportedResult> fn) {
		if (heldItem == null || Math.abs(.5f - heldItem.beltPosition) >= maxDistanceFromCentre) return;
		TransportedItemStack input = heldItem;
		TransportedResult result = fn.apply(input);
		if (result == null || result.doesNothing()) return;
		List<TransportedItemStack> outputs = new ArrayList<>(result.getOutputs());
		heldItem = result.getHeldOutput();
		if (heldItem == null && !outputs.isEmpty())
			heldItem = outputs.stream().filter(o -> o.stack.is(input.stack.getItem())).findFirst().orElse(outputs.get(0));
		outputs.remove(heldItem);
		if (heldItem != null) {
			heldItem = heldItem.copy();
			heldItem.locked = result.hasHeldOutput();
		}
		var pos = getPos();
		for (TransportedItemStack output : outputs)
			Containers.dropItemStack(getWorld(), pos.getX(), pos.getY(), pos.getZ(), ItemHandlerHelper.insertItemStacked(processingOutputBuffer, output.stack.copy(), false));
		blockEntity.notifyUpdate();
	}

	/** Moves an item towards the centre; true once it is there. */
	private boolean slide(TransportedItemStack ts) {
		ts.prevBeltPosition = ts.beltPosition;
		float diff = .5f - ts.beltPosition;
		if (diff <= 0) return true;
		// Each tick this stub moves the item a fixed eighth of a block, and counts it as centred
		// only at exactly half. Create's depot instead moves it a quarter of the remaining
		// distance and treats it as arrived once within a sixteenth of the centre. For example, an
		// item placed at a quarter reaches the centre here after two ticks.
		ts.beltPosition += Math.min(diff, SLIDE);
		return ts.beltPosition >= .5f;
	}

	public boolean isItemValid(ItemStack stack) { return !stack.isEmpty(); }

	public boolean isEmpty() {
		if (heldItem != null) return false;
		for (int i = 0; i < processingOutputBuffer.getSlots(); i++)
			if (!processingOutputBuffer.getStackInSlot(i).isEmpty()) return false;
		return true;
	}

	public ItemStack getHeldItemStack() { return heldItem == null ? ItemStack.EMPTY : heldItem.stack; }

	public List<TransportedItemStack> getIncoming() { return incoming; }

	public void setHeldItem(TransportedItemStack item) {
		heldItem = item;
		blockEntity.notifyUpdate();
	}

	public void setCenteredHeldItem(TransportedItemStack item) {
		item.beltPosition = item.prevBeltPosition = .5f;
		setHeldItem(item);
	}

	public void removeHeldItem() {
		heldItem = null;
		blockEntity.notifyUpdate();
	}

	/** Accepts an item arriving on an empty depot (up to a stack); returns what did not fit. */
	public ItemStack insert(TransportedItemStack ts, boolean simulate) {
		if (!isItemValid(ts.stack) || heldItem != null || !incoming.isEmpty()) return ts.stack;
		for (int i = 0; i < processingOutputBuffer.getSlots(); i++)
			if (!processingOutputBuffer.getStackInSlot(i).isEmpty()) return ts.stack;
		int max = ts.stack.getMaxStackSize();
		ItemStack returned = ts.stack.getCount() > max ? ts.stack.copyWithCount(ts.stack.getCount() - max) : ItemStack.EMPTY;
		if (simulate) return returned;
		TransportedItemStack copy = ts.copy();
		copy.stack = ts.stack.copyWithCount(Math.min(max, ts.stack.getCount()));
		if (copy.beltPosition >= .5f) heldItem = copy;
		else incoming.add(copy);
		blockEntity.notifyUpdate();
		return returned;
	}

	@Override
	public void destroy() {
		var level = getWorld();
		var pos = getPos();
		if (heldItem != null) Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), heldItem.stack);
		for (TransportedItemStack ts : incoming) Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), ts.stack);
		for (int i = 0; i < processingOutputBuffer.getSlots(); i++)
			Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), processingOutputBuffer.getStackInSlot(i));
	}

	@Override
	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		if (heldItem != null) nbt.put("HeldItem", heldItem.serializeNBT(registries));
		nbt.put("OutputBuffer", processingOutputBuffer.serializeNBT(registries));
		ListTag list = new ListTag();
		incoming.forEach(ts -> list.add(ts.serializeNBT(registries)));
		nbt.put("Incoming", list);
	}

	@Override
	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		heldItem = nbt.contains("HeldItem") ? TransportedItemStack.read(registries, nbt.getCompound("HeldItem")) : null;
		processingOutputBuffer.deserializeNBT(registries, nbt.getCompound("OutputBuffer"));
		incoming.clear();
		for (Tag t : nbt.getList("Incoming", Tag.TAG_COMPOUND)) incoming.add(TransportedItemStack.read(registries, (CompoundTag) t));
	}
}
