// Stand-in for Minecraft's BlockEntity: per-position data of a block, saved to and loaded from NBT.
package net.minecraft.world.level.block.entity;

import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.client.model.data.*;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    @Nullable public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public boolean hasLevel() { return level != null; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    @Deprecated public void setBlockState(BlockState state) { blockState = state; }
    public BlockEntityType<?> getType() { return type; }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {}

    /**
     * Only loadAdditional runs here; Minecraft also applies stored data components.
     */
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { loadAdditional(tag, registries); }

    public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        saveMetadata(tag);
        return tag;
    }
    /**
     * Data components are not merged into the tag here, unlike Minecraft.
     */
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    private void saveMetadata(CompoundTag tag) {
        tag.putString("id", BlockEntityType.getKey(type).toString());
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
    }


    public void setChanged() { if (level != null) setChanged(level, worldPosition, blockState); }

    protected static void setChanged(Level level, BlockPos pos, BlockState state) {
        // Minecraft also calls level.blockEntityChanged here to mark the chunk unsaved; this stub
        // skips it.
        if (!state.isAir()) level.updateNeighbourForOutputSignal(pos, state.getBlock());
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) { loadWithComponents(tag, registries); }

    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    public void clearRemoved() { remove = false; }
    public boolean triggerEvent(int id, int param) { return false; }

    public void onLoad() {}
    /** Model data is read afresh by each (recorded) draw, so there is nothing to refresh here. */
    public void requestModelDataUpdate() {}
    public ModelData getModelData() { return ModelData.EMPTY; }
    public void onChunkUnloaded() {}
}
