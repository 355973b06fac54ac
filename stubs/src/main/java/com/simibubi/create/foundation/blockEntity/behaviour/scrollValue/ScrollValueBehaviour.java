// Stand-in for Create's ScrollValueBehaviour: an integer setting within bounds, saved under "ScrollValue".
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import java.util.function.Consumer;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class ScrollValueBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<ScrollValueBehaviour> TYPE = new BehaviourType<>("scroll_value");

	public final Component label;
	public final ValueBoxTransform slotPositioning;
	protected int value;
	protected int min = 0;
	protected int max = 1;
	private Consumer<Integer> callback = v -> {};

	public ScrollValueBehaviour(Component label, SmartBlockEntity be, ValueBoxTransform slot) {
		super(be);
		this.label = label;
		this.slotPositioning = slot;
	}

	@Override
	public BehaviourType<?> getType() { return TYPE; }

	public ScrollValueBehaviour between(int min, int max) {
		this.min = min;
		this.max = max;
		return this;
	}

	public ScrollValueBehaviour withCallback(Consumer<Integer> callback) {
		this.callback = callback;
		return this;
	}

	public void setValue(int value) {
		value = Mth.clamp(value, min, max);
		if (value == this.value) return;
		this.value = value;
		callback.accept(value);
		blockEntity.setChanged();
		blockEntity.sendData();
	}

	public int getValue() { return value; }

	@Override
	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		nbt.putInt("ScrollValue", value);
	}

	@Override
	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		value = nbt.getInt("ScrollValue");
	}
}
