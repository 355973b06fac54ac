// Stand-in for Create's InvManipulationBehaviour: inserts into / extracts from the item handler at a target face.
package com.simibubi.create.foundation.blockEntity.behaviour.inventory;

import java.util.function.Predicate;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.simibubi.create.foundation.item.ItemHelper;

import net.createmod.catnip.math.BlockFace;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class InvManipulationBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<InvManipulationBehaviour> TYPE = new BehaviourType<>("inventory_manipulation");

	@FunctionalInterface
	public interface InterfaceProvider {
		BlockFace getTarget(Level level, BlockPos pos, BlockState state);
	}

	private final InterfaceProvider target;
	private boolean simulateNext;

	public InvManipulationBehaviour(SmartBlockEntity be, InterfaceProvider target) {
		super(be);
		this.target = target;
	}

	@Override
	public BehaviourType<?> getType() { return TYPE; }

	public BlockFace getTarget() {
		return target.getTarget(getWorld(), getPos(), blockEntity.getBlockState());
	}

	/** The item handler of the block the target face touches, read through the block capability. */
	public IItemHandler getInventory() {
		Level level = getWorld();
		if (level == null) return null;
		BlockFace face = getTarget();
		return level.getCapability(Capabilities.ItemHandler.BLOCK, face.getConnectedPos(), face.getOppositeFace());
	}

	public boolean hasInventory() { return getInventory() != null; }

	/** The next insert/extract only simulates. */
	public InvManipulationBehaviour simulate() {
		simulateNext = true;
		return this;
	}

	private boolean takeSimulate() {
		boolean s = simulateNext;
		simulateNext = false;
		return s;
	}

	public ItemStack insert(ItemStack stack) {
		boolean simulate = takeSimulate();
		IItemHandler inv = getInventory();
		return inv == null ? stack : ItemHandlerHelper.insertItemStacked(inv, stack, simulate);
	}

	public ItemStack extract() {
		return extract(getModeFromFilter(), getAmountFromFilter());
	}

	public ItemStack extract(ItemHelper.ExtractionCountMode mode, int amount) {
		return extract(mode, amount, s -> true);
	}

	public ItemStack extract(ItemHelper.ExtractionCountMode mode, int amount, Predicate<ItemStack> filter) {
		boolean simulate = takeSimulate();
		IItemHandler inv = getInventory();
		if (inv == null) return ItemStack.EMPTY;
		FilteringBehaviour filtering = blockEntity.getBehaviour(FilteringBehaviour.TYPE);
		Predicate<ItemStack> test = s -> filter.test(s) && (filtering == null || filtering.test(s));
		return ItemHelper.extract(inv, test, mode, amount, simulate);
	}

	public int getAmountFromFilter() {
		FilteringBehaviour filtering = blockEntity.getBehaviour(FilteringBehaviour.TYPE);
		return filtering == null || !filtering.isCountVisible() || filtering.anyAmount() ? 64 : filtering.getAmount();
	}

	public ItemHelper.ExtractionCountMode getModeFromFilter() {
		FilteringBehaviour filtering = blockEntity.getBehaviour(FilteringBehaviour.TYPE);
		return filtering == null || filtering.upTo || !filtering.isCountVisible() ? ItemHelper.ExtractionCountMode.UPTO
				: ItemHelper.ExtractionCountMode.EXACTLY;
	}
}
