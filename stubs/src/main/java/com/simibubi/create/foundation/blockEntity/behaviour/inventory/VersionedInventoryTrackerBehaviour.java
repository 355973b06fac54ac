// Stand-in for Create's VersionedInventoryTrackerBehaviour: remembers an inventory's contents to skip retries until it changes.
package com.simibubi.create.foundation.blockEntity.behaviour.inventory;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class VersionedInventoryTrackerBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<VersionedInventoryTrackerBehaviour> TYPE = new BehaviourType<>("versioned_inventory_tracker");

	private List<ItemStack> trackedVersion;

	public VersionedInventoryTrackerBehaviour(SmartBlockEntity be) {
		super(be);
	}

	@Override
	public BehaviourType<?> getType() { return TYPE; }

	/**
	 * Unlike Create, which tracks a version counter on wrapped inventories, this stub copies every
	 * slot. Any inventory with equal contents, or a change later undone, therefore still counts as
	 * waiting.
	 */
	private static List<ItemStack> version(IItemHandler inv) {
		List<ItemStack> out = new ArrayList<>();
		for (int i = 0; i < inv.getSlots(); i++) out.add(inv.getStackInSlot(i).copy());
		return out;
	}

	public void awaitNewVersion(InvManipulationBehaviour behaviour) {
		awaitNewVersion(behaviour.getInventory());
	}

	public void awaitNewVersion(IItemHandler inventory) {
		trackedVersion = inventory == null ? null : version(inventory);
	}

	public boolean stillWaiting(InvManipulationBehaviour behaviour) {
		return stillWaiting(behaviour.getInventory());
	}

	/** True while the same inventory still holds exactly what it held when waiting began. */
	public boolean stillWaiting(IItemHandler inventory) {
		if (inventory == null || trackedVersion == null) return false;
		List<ItemStack> now = version(inventory);
		if (now.size() != trackedVersion.size()) return false;
		for (int i = 0; i < now.size(); i++)
			if (!ItemStack.matches(now.get(i), trackedVersion.get(i))) return false;
		return true;
	}

	public void reset() {
		trackedVersion = null;
	}
}
