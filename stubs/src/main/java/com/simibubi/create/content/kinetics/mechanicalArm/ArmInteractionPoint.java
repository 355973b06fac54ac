// Stand-in for Create's ArmInteractionPoint: one block the Mechanical Arm takes from or deposits to, saved relative to the arm.
package com.simibubi.create.content.kinetics.mechanicalArm;

import javax.annotation.Nullable;

import com.simibubi.create.api.registry.CreateBuiltInRegistries;

import net.createmod.catnip.math.VecHelper;
import net.createmod.catnip.nbt.NBTHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class ArmInteractionPoint {
	public enum Mode {
		DEPOSIT("mechanical_arm.deposit_to", 0xDDC166), TAKE("mechanical_arm.extract_from", 0x7FCDE0);

		private final String translationKey;
		private final int color;

		Mode(String translationKey, int color) {
			this.translationKey = translationKey;
			this.color = color;
		}

		public String getTranslationKey() {
			return translationKey;
		}

		public int getColor() {
			return color;
		}
	}

	protected final ArmInteractionPointType type;
	protected Level level;
	protected final BlockPos pos;
	protected BlockState cachedState;
	protected Mode mode = Mode.DEPOSIT;
	@Nullable
	private ArmAngleTarget cachedAngles;

	public ArmInteractionPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
		this.type = type;
		this.level = level;
		this.pos = pos;
		this.cachedState = state;
	}

	public ArmInteractionPointType getType() {
		return type;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public BlockPos getPos() {
		return pos;
	}

	public Mode getMode() {
		return mode;
	}

	public void cycleMode() {
		mode = mode == Mode.DEPOSIT ? Mode.TAKE : Mode.DEPOSIT;
	}

	protected Vec3 getInteractionPositionVector() {
		return VecHelper.getCenterOf(pos);
	}

	protected Direction getInteractionDirection() {
		return Direction.DOWN;
	}

	public ArmAngleTarget getTargetAngles(BlockPos armPos, boolean ceiling) {
		if (cachedAngles == null)
			cachedAngles = new ArmAngleTarget(armPos, getInteractionPositionVector(), getInteractionDirection(), ceiling);
		return cachedAngles;
	}

	public void updateCachedState() {
		cachedState = level.getBlockState(pos);
	}

	public boolean isValid() {
		updateCachedState();
		return type.canCreatePoint(level, pos, cachedState);
	}

	public void keepAlive() {
	}

	@Nullable
	protected IItemHandler getHandler(ArmBlockEntity arm) {
		return level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
	}

	public ItemStack insert(ArmBlockEntity arm, ItemStack stack, boolean simulate) {
		IItemHandler handler = getHandler(arm);
		return handler == null ? stack : ItemHandlerHelper.insertItem(handler, stack, simulate);
	}

	public ItemStack extract(ArmBlockEntity arm, int slot, int amount, boolean simulate) {
		IItemHandler handler = getHandler(arm);
		return handler == null ? ItemStack.EMPTY : handler.extractItem(slot, amount, simulate);
	}

	public ItemStack extract(ArmBlockEntity arm, int slot, boolean simulate) {
		return extract(arm, slot, 64, simulate);
	}

	public int getSlotCount(ArmBlockEntity arm) {
		IItemHandler handler = getHandler(arm);
		return handler == null ? 0 : handler.getSlots();
	}

	protected void serialize(CompoundTag nbt, BlockPos anchor) {
		NBTHelper.writeEnum(nbt, "Mode", mode);
	}

	protected void deserialize(CompoundTag nbt, BlockPos anchor) {
		mode = NBTHelper.readEnum(nbt, "Mode", Mode.class);
	}

	public final CompoundTag serialize(BlockPos anchor) {
		ResourceLocation key = CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE.getKey(type);
		if (key == null)
			throw new IllegalArgumentException("Unregistered arm interaction point type: " + type);
		CompoundTag nbt = new CompoundTag();
		nbt.putString("Type", key.toString());
		nbt.put("Pos", NbtUtils.writeBlockPos(pos.subtract(anchor)));
		serialize(nbt, anchor);
		return nbt;
	}

	/** Rebuilds a point from its tag, or null when its type is unknown or no longer fits the block there. */
	@Nullable
	public static ArmInteractionPoint deserialize(CompoundTag nbt, Level level, BlockPos anchor) {
		ResourceLocation id = ResourceLocation.tryParse(nbt.getString("Type"));
		if (id == null)
			return null;
		ArmInteractionPointType type = CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE.get(id);
		if (type == null)
			return null;
		BlockPos pos = NbtUtils.readBlockPos(nbt, "Pos").orElse(null);
		if (pos == null)
			return null;
		pos = pos.offset(anchor);
		BlockState state = level.getBlockState(pos);
		if (!type.canCreatePoint(level, pos, state))
			return null;
		ArmInteractionPoint point = type.createPoint(level, pos, state);
		if (point == null)
			return null;
		point.deserialize(nbt, anchor);
		return point;
	}

	/** A point of the highest-priority type that fits the block, or null. */
	@Nullable
	public static ArmInteractionPoint create(Level level, BlockPos pos, BlockState state) {
		ArmInteractionPointType type = ArmInteractionPointType.getPrimaryType(level, pos, state);
		return type == null ? null : type.createPoint(level, pos, state);
	}
}
