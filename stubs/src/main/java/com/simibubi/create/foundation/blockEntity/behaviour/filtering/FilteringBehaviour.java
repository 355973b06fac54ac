// Stand-in for Create's FilteringBehaviour: a filter item (and count) that tests stacks, saved under "Filter".
package com.simibubi.create.foundation.blockEntity.behaviour.filtering;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class FilteringBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<FilteringBehaviour> TYPE = new BehaviourType<>("filtering");

	public final ValueBoxTransform slotPositioning;
	private ItemStack filter = ItemStack.EMPTY;
	public int count = 64;
	public boolean upTo = true;
	private Consumer<ItemStack> callback = f -> {};
	private Supplier<Boolean> showCountPredicate = () -> false;
	private boolean showCount;

	public FilteringBehaviour(SmartBlockEntity be, ValueBoxTransform slot) {
		super(be);
		this.slotPositioning = slot;
	}

	@Override
	public BehaviourType<?> getType() { return TYPE; }

	public FilteringBehaviour withCallback(Consumer<ItemStack> callback) {
		this.callback = callback;
		return this;
	}

	public FilteringBehaviour showCountWhen(Supplier<Boolean> condition) {
		this.showCountPredicate = condition;
		this.showCount = true;
		return this;
	}

	public boolean isCountVisible() {
		return showCount && showCountPredicate.get() && !filter.isEmpty();
	}

	public ItemStack getFilter() { return filter.copy(); }

	public boolean setFilter(ItemStack stack) {
		filter = stack.copyWithCount(1);
		callback.accept(filter);
		blockEntity.setChanged();
		blockEntity.sendData();
		return true;
	}

	public int getAmount() { return filter.isEmpty() ? 64 : count; }

	public boolean anyAmount() { return filter.isEmpty(); }

	public boolean test(ItemStack stack) {
		// Only the item and its components are compared here, so a filter item matches only as
		// itself. In Create, list and attribute filter items test stacks by their own contents and
		// rules.
		return filter.isEmpty() || ItemStack.isSameItemSameComponents(filter, stack);
	}

	@Override
	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		if (!filter.isEmpty()) nbt.put("Filter", filter.save(registries));
		nbt.putInt("FilterAmount", count);
		nbt.putBoolean("UpTo", upTo);
	}

	@Override
	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		filter = nbt.contains("Filter") ? ItemStack.parseOptional(registries, nbt.getCompound("Filter")) : ItemStack.EMPTY;
		count = nbt.contains("FilterAmount") ? nbt.getInt("FilterAmount") : 64;
		upTo = !nbt.contains("UpTo") || nbt.getBoolean("UpTo");
	}
}
