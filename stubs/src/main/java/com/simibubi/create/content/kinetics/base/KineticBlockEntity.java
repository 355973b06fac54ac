// Stand-in for Create's KineticBlockEntity: a block entity with a rotation speed, a source, and a stress network.
package com.simibubi.create.content.kinetics.base;

import java.util.List;

import javax.annotation.Nullable;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.api.equipment.goggles.IHaveHoveringInformation;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.simpleRelays.ICogWheel;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class KineticBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation, IHaveHoveringInformation {
	@Nullable
	public Long network;
	@Nullable
	public BlockPos source;
	public boolean networkDirty;
	public boolean updateSpeed = true;
	public int preventSpeedUpdate;

	protected float speed;
	protected float capacity;
	protected float stress;
	protected boolean overStressed;
	protected float lastStressApplied;
	protected float lastCapacityProvided;
	@Nullable
	private AABB renderBoundingBox;

	public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
	}

	@Override
	public void tick() {
		super.tick();
		if (level != null && !level.isClientSide && updateSpeed) {
			updateSpeed = false;
			if (preventSpeedUpdate > 0)
				preventSpeedUpdate--;
			else
				RotationPropagator.handleAdded(level, worldPosition, this);
		}
	}

	/** The box the renderer culls against; Create caches it in CachedRenderBBBlockEntity. */
	protected AABB createRenderBoundingBox() {
		return new AABB(worldPosition);
	}

	public AABB getRenderBoundingBox() {
		if (renderBoundingBox == null)
			renderBoundingBox = createRenderBoundingBox();
		return renderBoundingBox;
	}

	public void invalidateRenderBoundingBox() {
		renderBoundingBox = null;
	}

	public float getGeneratedSpeed() {
		return 0;
	}

	public boolean isSource() {
		return getGeneratedSpeed() != 0;
	}

	public float getSpeed() {
		return overStressed ? 0 : getTheoreticalSpeed();
	}

	public float getTheoreticalSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public boolean hasSource() {
		return source != null;
	}

	public void setSource(@Nullable BlockPos source) {
		this.source = source;
	}

	public boolean hasNetwork() {
		return network != null;
	}

	public void setNetwork(@Nullable Long id) {
		if (java.util.Objects.equals(network, id))
			return;
		if (network != null && level != null)
			KineticNetwork.of(level, network).remove(this);
		network = id;
		if (id == null) {
			capacity = stress = 0;
			overStressed = false;
		} else if (level != null)
			KineticNetwork.of(level, id).add(this);
	}

	public KineticNetwork getOrCreateNetwork() {
		return KineticNetwork.of(level, network == null ? worldPosition.asLong() : network);
	}


	protected Block getStressConfigKey() {
		return getBlockState().getBlock();
	}

	public float calculateStressApplied() {
		float impact = (float) BlockStressValues.getImpact(getStressConfigKey());
		this.lastStressApplied = impact;
		return impact;
	}

	public float calculateAddedStressCapacity() {
		float capacity = (float) BlockStressValues.getCapacity(getStressConfigKey());
		this.lastCapacityProvided = capacity;
		return capacity;
	}

	/** Told by the network after each stress update; overstress zeroes the effective speed. */
	public void updateFromNetwork(float maxStress, float currentStress, int networkSize) {
		networkDirty = false;
		this.capacity = maxStress;
		this.stress = currentStress;
		boolean over = maxStress < currentStress && IRotate.StressImpact.isEnabled();
		if (over != overStressed) {
			float prev = getSpeed();
			overStressed = over;
			onSpeedChanged(prev);
			sendData();
		}
	}

	/**
	 * This only marks the block entity changed, unlike Create, which also raises a flicker tally
	 * when the speed starts, stops or reverses.
	 */
	public void onSpeedChanged(float previousSpeed) {
		setChanged();
	}

	/** Neighbour positions this block may pass rotation to beyond its six faces; cogs mesh diagonally in their plane. */
	public List<BlockPos> addPropagationLocations(IRotate block, BlockState state, List<BlockPos> neighbours) {
		if (!ICogWheel.isSmallCog(state) && !ICogWheel.isLargeCog(state))
			return neighbours;
		Direction.Axis axis = block.getRotationAxis(state);
		for (int x = -1; x <= 1; x++)
			for (int y = -1; y <= 1; y++)
				for (int z = -1; z <= 1; z++)
					if (axis.choose(x, y, z) == 0 && x * x + y * y + z * z == 2)
						neighbours.add(worldPosition.offset(x, y, z));
		return neighbours;
	}

	/** A custom speed ratio to the target; 0 leaves it to the shaft and cog rules. */
	public float propagateRotationTo(KineticBlockEntity target, BlockState stateFrom, BlockState stateTo, BlockPos diff,
		boolean connectedViaAxes, boolean connectedViaCogs) {
		return 0;
	}

	/** Replaces the block state, re-linking the rotation unless the new state turns the same way. */
	public static void switchToBlockState(Level level, BlockPos pos, BlockState state) {
		if (level.isClientSide)
			return;
		BlockEntity be = level.getBlockEntity(pos);
		BlockState current = level.getBlockState(pos);
		boolean same = current.getBlock() instanceof KineticBlock kb && state.getBlock() == current.getBlock()
			&& kb.areStatesKineticallyEquivalent(current, state);
		if (!same && be instanceof KineticBlockEntity kbe)
			RotationPropagator.handleRemoved(level, pos, kbe);
		level.setBlock(pos, state, 3);
		if (level.getBlockEntity(pos) instanceof KineticBlockEntity kbe) {
			if (!same)
				RotationPropagator.handleAdded(level, pos, kbe);
			kbe.sendData();
		}
	}

	@Override
	public void remove() {
		super.remove();
		if (level != null && !level.isClientSide)
			RotationPropagator.handleRemoved(level, worldPosition, this);
	}

	@Override
	protected void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
		compound.putFloat("Speed", speed);
		if (source != null)
			compound.putLong("Source", source.asLong());
		if (network != null) {
			CompoundTag n = new CompoundTag();
			n.putLong("Id", network);
			n.putFloat("Stress", stress);
			n.putFloat("Capacity", capacity);
			compound.put("Network", n);
		}
		super.write(compound, registries, clientPacket);
	}

	@Override
	protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
		float prev = getSpeed();
		speed = compound.getFloat("Speed");
		source = compound.contains("Source") ? BlockPos.of(compound.getLong("Source")) : null;
		// The saved network is read only from a client packet here, unlike Create, which reads it
		// on load as well.
		if (compound.contains("Network") && clientPacket) {
			CompoundTag n = compound.getCompound("Network");
			network = n.getLong("Id");
			stress = n.getFloat("Stress");
			capacity = n.getFloat("Capacity");
			overStressed = capacity < stress && IRotate.StressImpact.isEnabled();
		} else if (clientPacket || level == null) {
			// On load the network is rebuilt from the source on the first tick; a live reload keeps it.
			network = null;
			stress = capacity = 0;
			overStressed = false;
		}
		super.read(compound, registries, clientPacket);
		if (clientPacket && prev != getSpeed())
			onSpeedChanged(prev);
	}

	@Override
	public boolean addToTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		if (!overStressed)
			return false;
		tooltip.add(Component.literal("    ").append(Component.translatable("create.gui.stressometer.overstressed"))
			.withStyle(ChatFormatting.GOLD));
		return true;
	}

	@Override
	public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		float impact = calculateStressApplied();
		if (!IRotate.StressImpact.isEnabled() || impact == 0)
			return false;
		tooltip.add(Component.literal("    ").append(Component.translatable("create.gui.goggles.kinetic_stats")));
		tooltip.add(Component.literal("     " + (impact * Math.abs(getTheoreticalSpeed())) + "su")
			.withStyle(ChatFormatting.AQUA));
		return true;
	}
}
