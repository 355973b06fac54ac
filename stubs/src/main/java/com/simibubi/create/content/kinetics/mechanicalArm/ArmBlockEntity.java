// Stand-in for Create's ArmBlockEntity: the Mechanical Arm, moving items from its input points to its output points in phases.
package com.simibubi.create.content.kinetics.mechanicalArm;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.advancement.AdvancementBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.CenteredSideValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.INamedIconOptions;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;
import com.simibubi.create.foundation.gui.AllIcons;

import net.createmod.catnip.animation.LerpedFloat;
import net.createmod.catnip.nbt.NBTHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ArmBlockEntity extends KineticBlockEntity {
	/** Create's default for the mechanicalArmRange server option. */
	public static final int RANGE = 5;

	public enum Phase {
		SEARCH_INPUTS, MOVE_TO_INPUT, SEARCH_OUTPUTS, MOVE_TO_OUTPUT, DANCING
	}

	public enum SelectionMode implements INamedIconOptions {
		ROUND_ROBIN(AllIcons.I_ARM_ROUND_ROBIN), FORCED_ROUND_ROBIN(AllIcons.I_ARM_FORCED_ROUND_ROBIN),
		PREFER_FIRST(AllIcons.I_ARM_PREFER_FIRST);

		private final AllIcons icon;

		SelectionMode(AllIcons icon) {
			this.icon = icon;
		}

		@Override
		public AllIcons getIcon() {
			return icon;
		}

		@Override
		public String getTranslationKey() {
			return "create.mechanical_arm.selection_mode." + name().toLowerCase();
		}
	}

	List<ArmInteractionPoint> inputs = new ArrayList<>();
	List<ArmInteractionPoint> outputs = new ArrayList<>();
	ListTag interactionPointTag = new ListTag();

	float chasedPointProgress;
	int chasedPointIndex = -1;
	ItemStack heldItem = ItemStack.EMPTY;
	Phase phase = Phase.SEARCH_INPUTS;
	boolean goggles;
	boolean redstoneLocked;
	boolean updateInteractionPoints = true;

	LerpedFloat lowerArmAngle = angle(135);
	LerpedFloat upperArmAngle = angle(90);
	LerpedFloat baseAngle = angle(0);
	LerpedFloat headAngle = angle(60);
	LerpedFloat clawAngle = angle(0);
	float previousBaseAngle;
	ArmAngleTarget previousTarget = ArmAngleTarget.NO_TARGET;
	int lastInputIndex = -1;
	int lastOutputIndex = -1;
	int tooltipWarmup = 15;

	protected ScrollOptionBehaviour<SelectionMode> selectionMode;

	private static LerpedFloat angle(float start) {
		LerpedFloat f = LerpedFloat.angular();
		f.startWithValue(start);
		return f;
	}

	public ArmBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		setLazyTickRate(20);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		super.addBehaviours(behaviours);
		selectionMode = new ScrollOptionBehaviour<>(SelectionMode.class,
			Component.translatable("create.logistics.when_multiple_outputs_available"), this,
			new CenteredSideValueBoxTransform((state, d) -> d.getAxis().isHorizontal()));
		behaviours.add(selectionMode);
		behaviours.add(new AdvancementBehaviour(this));
	}

	/**
	 * Create reads the mechanicalArmRange server option here; this stub always returns the fixed
	 * default.
	 */
	public static int getRange() {
		return RANGE;
	}

	private SelectionMode selection() {
		return selectionMode == null ? SelectionMode.ROUND_ROBIN : selectionMode.get();
	}

	@Override
	public void tick() {
		super.tick();
		initInteractionPoints();
		boolean targetReached = tickMovementProgress();
		if (tooltipWarmup > 0)
			tooltipWarmup--;
		if (chasedPointProgress < 1) {
			if (phase == Phase.MOVE_TO_INPUT) {
				ArmInteractionPoint point = getTargetedInteractionPoint();
				if (point != null)
					point.keepAlive();
			}
			return;
		}
		if (level.isClientSide)
			return;
		if (phase == Phase.MOVE_TO_INPUT)
			collectItem();
		else if (phase == Phase.MOVE_TO_OUTPUT)
			depositItem();
		else if (phase == Phase.SEARCH_INPUTS || phase == Phase.DANCING)
			searchForItem();
		if (targetReached)
			lazyTick();
	}

	@Override
	public void lazyTick() {
		super.lazyTick();
		if (level == null || level.isClientSide || chasedPointProgress < .5f)
			return;
		// Create also checks here for a playing jukebox nearby to start or stop the DANCING phase;
		// this stub never switches to DANCING itself.
		if (phase == Phase.SEARCH_OUTPUTS)
			searchForDestination();
	}

	public boolean isOnCeiling() {
		BlockState state = getBlockState();
		return state.hasProperty(ArmBlock.CEILING) && state.getValue(ArmBlock.CEILING);
	}

	/** Advances towards the chased point by the speed; on the client the joints follow. Returns true on arrival (server). */
	private boolean tickMovementProgress() {
		boolean reachedBefore = chasedPointProgress >= 1;
		chasedPointProgress = Math.min(1, chasedPointProgress + Math.min(256, Math.abs(getSpeed())) / 1024f);
		if (!level.isClientSide)
			return !reachedBefore && chasedPointProgress >= 1;
		ArmInteractionPoint point = getTargetedInteractionPoint();
		ArmAngleTarget from = previousTarget;
		ArmAngleTarget target = point == null ? ArmAngleTarget.NO_TARGET : point.getTargetAngles(worldPosition, isOnCeiling());
		baseAngle.setValue(lerpAngle(chasedPointProgress, previousBaseAngle,
			target == ArmAngleTarget.NO_TARGET ? previousBaseAngle : target.baseAngle));
		// First half: fold back from the previous pose; second half: reach out to the target.
		if (chasedPointProgress < .5f)
			target = ArmAngleTarget.NO_TARGET;
		else
			from = ArmAngleTarget.NO_TARGET;
		float progress = chasedPointProgress == 1 ? 1 : (chasedPointProgress % .5f) * 2;
		lowerArmAngle.setValue(Mth.lerp(progress, from.lowerArmAngle, target.lowerArmAngle));
		upperArmAngle.setValue(Mth.lerp(progress, from.upperArmAngle, target.upperArmAngle));
		headAngle.setValue(lerpAngle(progress, from.headAngle % 360, target.headAngle % 360));
		return false;
	}

	private static float lerpAngle(float t, float from, float to) {
		float diff = ((to - from) % 360 + 540) % 360 - 180;
		return from + diff * t;
	}

	@Nullable
	protected ArmInteractionPoint getTargetedInteractionPoint() {
		if (chasedPointIndex == -1)
			return null;
		if (phase == Phase.MOVE_TO_INPUT && chasedPointIndex < inputs.size())
			return inputs.get(chasedPointIndex);
		if (phase == Phase.MOVE_TO_OUTPUT && chasedPointIndex < outputs.size())
			return outputs.get(chasedPointIndex);
		return null;
	}

	protected void searchForItem() {
		if (redstoneLocked)
			return;
		SelectionMode mode = selection();
		boolean found = false;
		int start = mode == SelectionMode.PREFER_FIRST ? 0 : lastInputIndex + 1;
		int range = Math.min(mode == SelectionMode.FORCED_ROUND_ROBIN ? lastInputIndex + 2 : inputs.size(), inputs.size());
		points:
		for (int i = start; i < range; i++) {
			ArmInteractionPoint point = inputs.get(i);
			if (!point.isValid())
				continue;
			for (int slot = 0; slot < point.getSlotCount(this); slot++) {
				if (getDistributableAmount(point, slot) == 0)
					continue;
				selectIndex(true, i);
				found = true;
				break points;
			}
		}
		if (!found && mode == SelectionMode.ROUND_ROBIN)
			lastInputIndex = -1;
		if (lastInputIndex == inputs.size() - 1)
			lastInputIndex = -1;
	}

	protected void searchForDestination() {
		if (heldItem.isEmpty() || redstoneLocked)
			return;
		SelectionMode mode = selection();
		boolean found = false;
		int start = mode == SelectionMode.PREFER_FIRST ? 0 : lastOutputIndex + 1;
		int range = Math.min(mode == SelectionMode.FORCED_ROUND_ROBIN ? lastOutputIndex + 2 : outputs.size(), outputs.size());
		for (int i = start; i < range; i++) {
			ArmInteractionPoint point = outputs.get(i);
			if (!point.isValid())
				continue;
			ItemStack remainder = point.insert(this, heldItem.copy(), true);
			if (ItemStack.matches(remainder, heldItem))
				continue;
			selectIndex(false, i);
			found = true;
			break;
		}
		if (!found && mode == SelectionMode.ROUND_ROBIN)
			lastOutputIndex = -1;
		if (lastOutputIndex == outputs.size() - 1)
			lastOutputIndex = -1;
	}

	/** How many items the slot would give that the outputs would take, tried by simulation. */
	protected int getDistributableAmount(ArmInteractionPoint point, int slot) {
		ItemStack stack = point.extract(this, slot, true);
		ItemStack remainder = simulateInsertion(stack);
		return ItemStack.isSameItem(stack, remainder) ? stack.getCount() - remainder.getCount() : stack.getCount();
	}

	private ItemStack simulateInsertion(ItemStack stack) {
		for (ArmInteractionPoint point : outputs) {
			if (point.isValid())
				stack = point.insert(this, stack, true);
			if (stack.isEmpty())
				break;
		}
		return stack;
	}

	protected void selectIndex(boolean input, int index) {
		phase = input ? Phase.MOVE_TO_INPUT : Phase.MOVE_TO_OUTPUT;
		chasedPointIndex = index;
		chasedPointProgress = 0;
		if (input)
			lastInputIndex = index;
		else
			lastOutputIndex = index;
		sendData();
		setChanged();
	}

	protected void collectItem() {
		ArmInteractionPoint point = getTargetedInteractionPoint();
		if (point != null && point.isValid())
			for (int slot = 0; slot < point.getSlotCount(this); slot++) {
				int amount = getDistributableAmount(point, slot);
				if (amount == 0)
					continue;
				ItemStack before = heldItem;
				heldItem = point.extract(this, slot, amount, false);
				phase = Phase.SEARCH_OUTPUTS;
				chasedPointProgress = 0;
				chasedPointIndex = -1;
				sendData();
				setChanged();
				if (!ItemStack.isSameItem(heldItem, before))
					level.playSound(null, worldPosition, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, .125f,
						.5f + level.random.nextFloat() * .25f);
				return;
			}
		phase = Phase.SEARCH_INPUTS;
		chasedPointProgress = 0;
		chasedPointIndex = -1;
		sendData();
		setChanged();
	}

	protected void depositItem() {
		ArmInteractionPoint point = getTargetedInteractionPoint();
		if (point != null && point.isValid())
			heldItem = point.insert(this, heldItem.copy(), false);
		phase = heldItem.isEmpty() ? Phase.SEARCH_INPUTS : Phase.SEARCH_OUTPUTS;
		chasedPointProgress = 0;
		chasedPointIndex = -1;
		sendData();
		setChanged();
	}

	/** Builds the input and output points from the stored tag once the flag asks for it. */
	protected void initInteractionPoints() {
		// Create waits until the whole area within the arm's range is loaded before building
		// points; this stub checks only the arm's own position.
		if (!updateInteractionPoints || interactionPointTag == null || level == null || !level.isLoaded(worldPosition))
			return;
		inputs.clear();
		outputs.clear();
		for (int i = 0; i < interactionPointTag.size(); i++) {
			ArmInteractionPoint point = ArmInteractionPoint.deserialize(interactionPointTag.getCompound(i), level, worldPosition);
			if (point == null)
				continue;
			if (point.getMode() == ArmInteractionPoint.Mode.DEPOSIT)
				outputs.add(point);
			else
				inputs.add(point);
		}
		updateInteractionPoints = false;
		sendData();
		setChanged();
	}

	public void redstoneUpdate() {
		if (level.isClientSide)
			return;
		boolean powered = level.hasNeighborSignal(worldPosition);
		if (powered == redstoneLocked)
			return;
		redstoneLocked = powered;
		sendData();
		if (!redstoneLocked)
			searchForDestination();
	}

	public ItemStack getHeldItem() {
		return heldItem;
	}

	@Override
	public void destroy() {
		super.destroy();
		if (!heldItem.isEmpty())
			Containers.dropItemStack(level, worldPosition.getX() + .5, worldPosition.getY() + .5, worldPosition.getZ() + .5, heldItem);
	}

	@Override
	public void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(compound, registries, clientPacket);
		if (updateInteractionPoints) {
			compound.put("InteractionPoints", interactionPointTag.copy());
		} else {
			ListTag points = new ListTag();
			for (ArmInteractionPoint p : inputs)
				points.add(p.serialize(worldPosition));
			for (ArmInteractionPoint p : outputs)
				points.add(p.serialize(worldPosition));
			compound.put("InteractionPoints", points);
		}
		NBTHelper.writeEnum(compound, "Phase", phase);
		compound.putBoolean("Powered", redstoneLocked);
		compound.putBoolean("Goggles", goggles);
		compound.put("HeldItem", heldItem.saveOptional(registries));
		compound.putInt("TargetPointIndex", chasedPointIndex);
		compound.putFloat("MovementProgress", chasedPointProgress);
	}

	@Override
	protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
		int previousIndex = chasedPointIndex;
		Phase previousPhase = phase;
		int pointCountBefore = interactionPointTag == null ? -1 : interactionPointTag.size();
		super.read(compound, registries, clientPacket);
		heldItem = ItemStack.parseOptional(registries, compound.getCompound("HeldItem"));
		phase = NBTHelper.readEnum(compound, "Phase", Phase.class);
		chasedPointIndex = compound.getInt("TargetPointIndex");
		chasedPointProgress = compound.getFloat("MovementProgress");
		interactionPointTag = compound.getList("InteractionPoints", Tag.TAG_COMPOUND);
		redstoneLocked = compound.getBoolean("Powered");
		goggles = compound.getBoolean("Goggles");
		if (!clientPacket) {
			updateInteractionPoints = true;
			return;
		}
		if (pointCountBefore != interactionPointTag.size())
			updateInteractionPoints = true;
		if (previousIndex != chasedPointIndex || previousPhase != phase) {
			ArmInteractionPoint previous = null;
			if (previousPhase == Phase.MOVE_TO_INPUT && previousIndex >= 0 && previousIndex < inputs.size())
				previous = inputs.get(previousIndex);
			if (previousPhase == Phase.MOVE_TO_OUTPUT && previousIndex >= 0 && previousIndex < outputs.size())
				previous = outputs.get(previousIndex);
			previousTarget = previous == null ? ArmAngleTarget.NO_TARGET : previous.getTargetAngles(worldPosition, isOnCeiling());
			if (previous != null)
				previousBaseAngle = previousTarget.baseAngle;
		}
	}

	@Override
	public boolean addToTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		if (super.addToTooltip(tooltip, isPlayerSneaking))
			return true;
		if (isPlayerSneaking || tooltipWarmup > 0 || !inputs.isEmpty() || !outputs.isEmpty())
			return false;
		tooltip.add(Component.translatable("create.hint.mechanical_arm_no_targets.title").withStyle(ChatFormatting.GOLD));
		tooltip.add(Component.translatable("create.hint.mechanical_arm_no_targets").withStyle(ChatFormatting.GRAY));
		return true;
	}
}
