// Stand-in for Create's TransportedItemStack: an item stack riding a belt or depot, with its position and processing state.
package com.simibubi.create.content.kinetics.belt.transport;

import javax.annotation.Nullable;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class TransportedItemStack implements Comparable<TransportedItemStack> {
	public ItemStack stack;
	public float beltPosition;
	public float sideOffset;
	public float prevBeltPosition;
	public float prevSideOffset;
	public int angle;
	public int insertedAt;
	@Nullable
	public Direction insertedFrom;
	public boolean locked;
	public boolean lockedExternally;
	public int processingTime;
	@Nullable
	public FanProcessingType processedBy;

	public TransportedItemStack(ItemStack stack) {
		this.stack = stack;
		// The angle here comes from the stack's hash code, whereas Create picks a random angle, or
		// a fixed one for items it shows upright.
		this.angle = stack.isEmpty() ? 0 : Math.floorMod(stack.hashCode(), 360);
	}

	@Override
	public int compareTo(TransportedItemStack o) {
		return Float.compare(o.beltPosition, beltPosition);
	}

	public TransportedItemStack copy() {
		TransportedItemStack copy = new TransportedItemStack(stack.copy());
		copy.beltPosition = beltPosition;
		copy.insertedAt = insertedAt;
		copy.insertedFrom = insertedFrom;
		copy.prevBeltPosition = prevBeltPosition;
		copy.sideOffset = sideOffset;
		copy.prevSideOffset = prevSideOffset;
		copy.angle = angle;
		copy.locked = locked;
		copy.lockedExternally = lockedExternally;
		copy.processingTime = processingTime;
		copy.processedBy = processedBy;
		return copy;
	}

	public CompoundTag serializeNBT(HolderLookup.Provider registries) {
		CompoundTag nbt = new CompoundTag();
		nbt.put("Item", stack.saveOptional(registries));
		nbt.putFloat("Pos", beltPosition);
		nbt.putFloat("PrevPos", prevBeltPosition);
		nbt.putFloat("Offset", sideOffset);
		nbt.putFloat("PrevOffset", prevSideOffset);
		nbt.putInt("InSegment", insertedAt);
		nbt.putInt("Angle", angle);
		nbt.putInt("InDirection", insertedFrom == null ? -1 : insertedFrom.get3DDataValue());
		nbt.putBoolean("Locked", locked);
		nbt.putBoolean("LockedExternally", lockedExternally);
		nbt.putInt("Time", processingTime);
		return nbt;
	}

	public static TransportedItemStack read(HolderLookup.Provider registries, CompoundTag nbt) {
		TransportedItemStack s = new TransportedItemStack(ItemStack.parseOptional(registries, nbt.getCompound("Item")));
		s.beltPosition = nbt.getFloat("Pos");
		s.prevBeltPosition = nbt.getFloat("PrevPos");
		s.sideOffset = nbt.getFloat("Offset");
		s.prevSideOffset = nbt.getFloat("PrevOffset");
		s.insertedAt = nbt.getInt("InSegment");
		s.angle = nbt.getInt("Angle");
		int dir = nbt.getInt("InDirection");
		s.insertedFrom = dir == -1 ? null : Direction.from3DDataValue(dir);
		s.locked = nbt.getBoolean("Locked");
		s.lockedExternally = nbt.getBoolean("LockedExternally");
		s.processingTime = nbt.getInt("Time");
		return s;
	}
}
