// Stand-in for Create's SmartBlockEntity: a block entity that ticks its behaviours, lazy-ticks, and syncs to the client.
package com.simibubi.create.foundation.blockEntity;

import java.util.*;
import java.util.function.Consumer;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class SmartBlockEntity extends BlockEntity {
	private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
	private boolean initialized;
	private boolean firstNbtRead = true;
	protected int lazyTickRate;
	protected int lazyTickCounter;
	private boolean chunkUnloaded;
	private boolean virtualMode;
	private AABB renderBoundingBox;

	public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		setLazyTickRate(10);
		List<BlockEntityBehaviour> list = new ArrayList<>();
		addBehaviours(list);
		list.forEach(b -> behaviours.put(b.getType(), b));
	}

	public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

	/** Behaviours that need the level (added on the first read, like Create's deferred behaviours). */
	public void addBehavioursDeferred(List<BlockEntityBehaviour> behaviours) {}

	public void initialize() {
		if (firstNbtRead) {
			firstNbtRead = false;
			List<BlockEntityBehaviour> list = new ArrayList<>();
			addBehavioursDeferred(list);
			list.forEach(b -> behaviours.put(b.getType(), b));
		}
		forEachBehaviour(BlockEntityBehaviour::initialize);
		lazyTick();
	}

	public void tick() {
		if (!initialized && hasLevel()) {
			initialize();
			initialized = true;
		}
		if (lazyTickCounter-- <= 0) {
			lazyTickCounter = lazyTickRate;
			lazyTick();
		}
		forEachBehaviour(BlockEntityBehaviour::tick);
	}

	public void lazyTick() {}

	public void setLazyTickRate(int slowness) {
		this.lazyTickRate = slowness;
		this.lazyTickCounter = slowness;
	}

	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.saveAdditional(tag, registries);
		forEachBehaviour(b -> b.write(tag, registries, clientPacket));
	}

	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		if (firstNbtRead) {
			firstNbtRead = false;
			List<BlockEntityBehaviour> list = new ArrayList<>();
			addBehavioursDeferred(list);
			list.forEach(b -> behaviours.put(b.getType(), b));
		}
		super.loadAdditional(tag, registries);
		forEachBehaviour(b -> b.read(tag, registries, clientPacket));
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		read(tag, registries, false);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		write(tag, registries, false);
	}

	/** The client copy: written with clientPacket true. */
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		write(tag, registries, true);
		return tag;
	}

	public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
		read(tag, registries, true);
	}

	/** Reads a client packet's data. */
	public void readClient(CompoundTag tag, HolderLookup.Provider registries) {
		read(tag, registries, true);
	}

	/** The area rendered for this block entity, computed once until invalidated. */
	public AABB getRenderBoundingBox() {
		if (renderBoundingBox == null) renderBoundingBox = createRenderBoundingBox();
		return renderBoundingBox;
	}

	protected AABB createRenderBoundingBox() {
		return new AABB(worldPosition);
	}

	public void invalidateRenderBoundingBox() {
		renderBoundingBox = null;
	}

	/**
	 * This stub has no getUpdatePacket, so BlockEntity's default null packet means clients get the
	 * state change but not this entity's data; Create's synced block entities send it.
	 */
	public void sendData() {
		if (level != null && !level.isClientSide)
			level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 2 | 4 | 16);
	}

	public void notifyUpdate() {
		setChanged();
		sendData();
	}

	public void onChunkUnloaded() {
		chunkUnloaded = true;
	}

	@Override
	public void setRemoved() {
		super.setRemoved();
		if (!chunkUnloaded)
			remove();
		invalidate();
	}

	/** The block entity is gone from the level (unloaded or removed): behaviours let go. */
	public void invalidate() {
		forEachBehaviour(BlockEntityBehaviour::unload);
	}

	/** The block entity is removed for good (not unloaded). */
	public void remove() {}

	/** The block was broken: behaviours drop what they hold. */
	public void destroy() {
		forEachBehaviour(BlockEntityBehaviour::destroy);
	}


	/**
	 * virtualMode is never set in this stub, so only a PonderLevel makes this true; Create sets it
	 * with markVirtual.
	 */
	public boolean isVirtual() {
		return virtualMode || level instanceof net.createmod.ponder.api.level.PonderLevel;
	}

	@SuppressWarnings("unchecked")
	public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) {
		return (T) behaviours.get(type);
	}

	public void forEachBehaviour(Consumer<BlockEntityBehaviour> action) {
		List.copyOf(behaviours.values()).forEach(action);
	}
}
