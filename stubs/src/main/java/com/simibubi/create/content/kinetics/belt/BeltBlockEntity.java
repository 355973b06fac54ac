// Stand-in for Create's BeltBlockEntity: a belt segment; the first segment (controller) carries the belt's items.
package com.simibubi.create.content.kinetics.belt;

import java.util.List;

import javax.annotation.Nullable;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.items.IItemHandler;

public class BeltBlockEntity extends KineticBlockEntity {
	public enum CasingType {
		NONE, ANDESITE, BRASS
	}

	public int beltLength;
	public int index;
	public CasingType casing = CasingType.NONE;
	public boolean covered;
	@Nullable
	protected BlockPos controller;
	@Nullable
	protected BeltInventory inventory;
	protected final IItemHandler itemHandler = new SegmentHandler();

	public BeltBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	/** Create registers the belt's item handler on RegisterCapabilitiesEvent; the launcher stands in for that listener. */
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// Gives every segment's handler to the capability, vertical and sideways ones included,
		// whereas Create returns no handler for segments that cannot carry items.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, AllBlockEntityTypes.BELT.get(), (be, side) -> be.itemHandler);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		super.addBehaviours(behaviours);
		behaviours.add(new DirectBeltInputBehaviour(this).onlyInsertWhen(this::canInsertFrom)
			.setInsertionHandler(this::tryInsertingFromSide));
		behaviours.add(new TransportedItemStackHandlerBehaviour(this, this::applyToAllItems)
			.withStackPlacement(this::getWorldPositionOf));
	}

	@Override
	public void tick() {
		super.tick();
		if (level == null)
			return;
		if (!level.isClientSide && (controller == null || beltLength == 0))
			BeltBlock.initBelt(level, worldPosition);
		if (!isController())
			return;
		getInventory().tick();
	}

	public IItemHandler getItemHandler() {
		return itemHandler;
	}

	public void setController(BlockPos controller) {
		this.controller = controller;
	}

	@Nullable
	public BlockPos getController() {
		return controller == null ? worldPosition : controller;
	}

	public boolean isController() {
		return controller != null && worldPosition.equals(controller);
	}

	@Nullable
	public BeltBlockEntity getControllerBE() {
		if (controller == null || level == null || !level.isLoaded(controller))
			return null;
		return level.getBlockEntity(controller) instanceof BeltBlockEntity be ? be : null;
	}

	public BeltInventory getInventory() {
		if (!isController()) {
			BeltBlockEntity be = getControllerBE();
			if (be != null)
				return be.getInventory();
		}
		// When the controller is missing or unloaded, a segment builds and keeps its own inventory
		// here, while Create returns null in that case.
		if (inventory == null)
			inventory = new BeltInventory(this);
		return inventory;
	}

	/** The position of the segment at this index of the belt, walked from the controller. */
	@Nullable
	public BlockPos getSegmentPos(int segment) {
		BlockPos pos = getController();
		for (int i = 0; i < segment && pos != null; i++) {
			BlockState state = level.getBlockState(pos);
			pos = state.getBlock() instanceof BeltBlock ? BeltBlock.nextSegmentPosition(state, pos, true) : null;
		}
		return pos;
	}

	/** The horizontal direction items move in at the current speed. */
	public Direction getMovementFacing() {
		Direction facing = getBlockState().getValue(BeltBlock.HORIZONTAL_FACING);
		BeltBlockEntity c = getControllerBE();
		float speed = c == null ? getSpeed() : c.getSpeed();
		return speed < 0 ? facing.getOpposite() : facing;
	}

	private boolean canInsertFrom(Direction side) {
		BeltSlope slope = getBlockState().getValue(BeltBlock.SLOPE);
		return slope != BeltSlope.VERTICAL && slope != BeltSlope.SIDEWAYS;
	}

	/** Puts the item on this segment's centre when there is room; what does not fit comes back. */
	private ItemStack tryInsertingFromSide(TransportedItemStack transported, Direction side, boolean simulate) {
		BeltBlockEntity c = getControllerBE();
		if (c == null || !c.getInventory().canInsertAt(index))
			return transported.stack;
		if (simulate)
			return ItemStack.EMPTY;
		// Items always land on the segment's centre, index + 0.5, for example 3.5 on segment 3;
		// Create shifts them by the travel direction and towards the side they came from.
		TransportedItemStack copy = transported.copy();
		copy.beltPosition = index + .5f;
		copy.prevBeltPosition = copy.beltPosition;
		copy.insertedFrom = side;
		copy.insertedAt = index;
		c.getInventory().addItem(copy);
		c.setChanged();
		c.sendData();
		return ItemStack.EMPTY;
	}

	private void applyToAllItems(float maxDistanceFromCenter, java.util.function.Function<TransportedItemStack, TransportedResult> fn) {
		BeltBlockEntity c = getControllerBE();
		if (c != null)
			c.getInventory().applyToEachWithin(index + .5f, maxDistanceFromCenter, fn);
	}

	private Vec3 getWorldPositionOf(TransportedItemStack transported) {
		return Vec3.atBottomCenterOf(worldPosition).add(0, 13 / 16d, 0);
	}

	/** Belt segments of one belt turn together; everything else goes through the pulleys' shafts. */
	@Override
	public List<BlockPos> addPropagationLocations(IRotate block, BlockState state, List<BlockPos> neighbours) {
		for (boolean forward : new boolean[] { true, false }) {
			BlockPos next = BeltBlock.nextSegmentPosition(state, worldPosition, forward);
			if (next != null)
				neighbours.add(next);
		}
		return super.addPropagationLocations(block, state, neighbours);
	}

	@Override
	public float propagateRotationTo(KineticBlockEntity target, BlockState stateFrom, BlockState stateTo, BlockPos diff,
		boolean connectedViaAxes, boolean connectedViaCogs) {
		if (target instanceof BeltBlockEntity other && getController() != null && getController().equals(other.getController()))
			return 1;
		return 0;
	}

	@Override
	public void destroy() {
		super.destroy();
		if (isController() && inventory != null)
			inventory.ejectAll();
	}

	public ModelData getModelData() {
		return ModelData.builder().with(BeltModel.CASING_PROPERTY, casing).with(BeltModel.COVER_PROPERTY, covered).build();
	}

	@Override
	public void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
		if (controller != null)
			compound.putLong("Controller", controller.asLong());
		compound.putBoolean("IsController", isController());
		compound.putInt("Length", beltLength);
		compound.putInt("Index", index);
		compound.putString("Casing", casing.name());
		compound.putBoolean("Covered", covered);
		if (isController())
			compound.put("Inventory", getInventory().write(registries));
		super.write(compound, registries, clientPacket);
	}

	@Override
	protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(compound, registries, clientPacket);
		controller = compound.contains("Controller") ? BlockPos.of(compound.getLong("Controller")) : null;
		beltLength = compound.getInt("Length");
		index = compound.getInt("Index");
		CasingType before = casing;
		casing = compound.contains("Casing") ? CasingType.valueOf(compound.getString("Casing")) : CasingType.NONE;
		covered = compound.getBoolean("Covered");
		if (compound.contains("Inventory"))
			getInventory().read(compound.getCompound("Inventory"), registries);
		if (clientPacket && before != casing && level != null)
			requestModelDataUpdate();
	}

	/** One slot per segment: the item lying on it. */
	private class SegmentHandler implements IItemHandler {
		@Override
		public int getSlots() {
			return 1;
		}

		@Override
		public ItemStack getStackInSlot(int slot) {
			BeltBlockEntity c = getControllerBE();
			TransportedItemStack stack = c == null ? null : c.getInventory().getStackAtOffset(index);
			return stack == null ? ItemStack.EMPTY : stack.stack;
		}

		@Override
		public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
			return tryInsertingFromSide(new TransportedItemStack(stack), Direction.UP, simulate);
		}

		@Override
		public ItemStack extractItem(int slot, int amount, boolean simulate) {
			BeltBlockEntity c = getControllerBE();
			TransportedItemStack transported = c == null ? null : c.getInventory().getStackAtOffset(index);
			if (transported == null || amount <= 0)
				return ItemStack.EMPTY;
			int taken = Math.min(amount, transported.stack.getCount());
			ItemStack out = transported.stack.copyWithCount(taken);
			if (simulate)
				return out;
			if (taken == transported.stack.getCount())
				c.getInventory().remove(transported);
			else
				transported.stack.shrink(taken);
			c.setChanged();
			c.sendData();
			return out;
		}

		@Override
		public int getSlotLimit(int slot) {
			// Fixed at 64 for every item, while Create's belt segment also caps it at the stack's
			// own maximum size.
			return 64;
		}

		@Override
		public boolean isItemValid(int slot, ItemStack stack) {
			return true;
		}
	}
}
