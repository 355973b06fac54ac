// Stand-in for Create's AdvancementBehaviour: remembers who placed the block so its advancements can be awarded.
package com.simibubi.create.foundation.advancement;

import java.util.List;
import java.util.UUID;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class AdvancementBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<AdvancementBehaviour> TYPE = new BehaviourType<>("advancement");

	private final List<CreateAdvancement> advancements;
	/**
	 * Unlike Create, this stub has no way to record the placer or award its advancements, so only
	 * read sets playerId.
	 */
	private UUID playerId;

	public AdvancementBehaviour(SmartBlockEntity be, CreateAdvancement... advancements) {
		super(be);
		this.advancements = List.of(advancements);
	}

	@Override
	public BehaviourType<?> getType() { return TYPE; }



	@Override
	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		if (playerId != null) nbt.putUUID("Owner", playerId);
	}

	@Override
	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		playerId = nbt.hasUUID("Owner") ? nbt.getUUID("Owner") : null;
	}
}
