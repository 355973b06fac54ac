package com.ixnenix.createrancher.content.shearer;

import com.ixnenix.createrancher.compat.sable.SubLevels;
import com.ixnenix.createrancher.index.ArmPointTypeRegistry;
import com.ixnenix.createrancher.mixin.ArmBlockEntityAccessor;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.foundation.advancement.AdvancementBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.createmod.catnip.math.VecHelper;
import net.createmod.catnip.nbt.NBTHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Clearable;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A mechanical arm with a single fixed shearing point. It shears mobs nearby and keeps the wool
 * while something pulls or looks.
 */
public class MechanicalShearerBlockEntity extends ArmBlockEntity implements Clearable {

    // Size of the shearing area around the shearer, in blocks.
    public static final int AREA_RADIUS = 3;
    /**
     * The block's box inflated by these values gives an area 7 wide, 3 high and 7 deep.
     */
    public static final int AREA_HALF_HEIGHT = 1;

    private static final double AIM_TOLERANCE = 1.0;
    // How long a pull or a look keeps wool held for it, in ticks.
    private static final int PULL_MEMORY = 40;
    private static final int UNTAKEN_TICKS = 40;
    // How long looks are ignored after untaken wool was dropped, in ticks.
    private static final int LOOK_BREAK = 200;
    // Ticks the jaws take to move after a snip.
    private static final float SNIP_TICKS = 3;

    // No aim when nothing is in sight.
    @Nullable
    private UUID shearTarget;
    // Entity id of the aimed mob, as sent to the client.
    private int shearTargetId = -1;
    @Nullable
    private Vec3 lastTargetTop;
    @Nullable
    private Entity presentedTarget;
    private boolean pointsGiven;
    /**
     * Nine slots of kept wool. Every change marks the block entity for saving.
     */
    private final ItemStackHandler waiting = new ItemStackHandler(9) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    // Views of the waiting wool for neighbours beside the shearer and for
    // everything else; neither accepts insertions.
    private final IItemHandler fromBeside = new Output(true);
    private final IItemHandler fromAfar = new Output(false);

    // Set when a neighbour beside pulls, cleared on neighbour updates.
    private boolean pulledFromBeside;
    /**
     * Set to half of Long.MIN_VALUE so that now minus this value can't overflow. It also counts as
     * far in the past. Long.MIN_VALUE itself would make 0 - MIN overflow to a negative number,
     * which would read as a recent event.
     */
    private long lastPulled = Long.MIN_VALUE / 2;
    private long lastLooked = Long.MIN_VALUE / 2;
    // Looks are ignored until this time after untaken wool was dropped.
    private long looksIgnoredUntil = Long.MIN_VALUE / 2;
    // When wool started waiting only for a looker; -1 when none.
    private long heldForLookerSince = -1;

    // Snip counter synced to the client to time the jaw animation.
    private int snips;
    /**
     * -1 until the first sync, so the first packet records the count without starting the jaws.
     */
    private int seenSnips = -1;
    /**
     * Starts far past SNIP_TICKS, so the jaws begin closed.
     */
    private float sinceSnip = Float.MAX_VALUE;

    public MechanicalShearerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        super.addBehaviours(behaviours);
        // Drop the arm's scroll option and advancement behaviours.
        behaviours.removeIf(b -> b instanceof ScrollOptionBehaviour
                || b instanceof AdvancementBehaviour);
    }

    @Override
    public void tick() {
        // Reload once on the server so the fixed shearing point is applied,
        // then sync it to the client.
        if (!pointsGiven && level != null && !level.isClientSide) {
            pointsGiven = true;
            loadWithComponents(saveWithoutMetadata(level.registryAccess()), level.registryAccess());
            sendData();
        }
        ShearingPoint.whileShearerTicks(super::tick);
        if (level != null && level.isClientSide) {
            sinceSnip += 1;
        } else if (level != null && heldForLookerSince >= 0
                && level.getGameTime() - heldForLookerSince > UNTAKEN_TICKS) {
            dropUntaken();
        }
    }

    // Drops the wool nobody came for and ignores looks for a while.
    private void dropUntaken() {
        heldForLookerSince = -1;
        looksIgnoredUntil = level.getGameTime() + LOOK_BREAK;
        // Drops 0.75 above the block centre, converted to world coordinates.
        Vec3 at = SubLevels.toWorld(level, worldPosition, VecHelper.getCenterOf(worldPosition).add(0, 0.75, 0));
        for (int i = 0; i < waiting.getSlots(); i++) {
            Containers.dropItemStack(level, at.x, at.y, at.z, waiting.getStackInSlot(i));
            waiting.setStackInSlot(i, ItemStack.EMPTY);
        }
    }

    private ArmBlockEntityAccessor arm() {
        return (ArmBlockEntityAccessor) this;
    }

    public AABB getShearingArea() {
        return new AABB(worldPosition).inflate(AREA_RADIUS, AREA_HALF_HEIGHT, AREA_RADIUS);
    }

    @Override
    protected int getDistributableAmount(ArmInteractionPoint point, int slot) {
        if (!(point instanceof ShearingPoint))
            return super.getDistributableAmount(point, slot);

        Mob aimed = getAimedAnimal();
        // The current target is kept while it is shearable and inside the area grown by one block.
        // A new one is chosen only after that, so the target doesn't flip between mobs near the
        // edge.
        Mob target = isStillGood(aimed) ? aimed : chooseAnimal();
        setShearTarget(target);
        // Only whether there is something to shear matters here.
        return target == null ? 0 : 1;
    }

    @Override
    protected void collectItem() {
        Mob aimed = getAimedAnimal();
        if (isStillGood(aimed))
            snip(aimed);

        // Go back to searching without moving on to an output.
        arm().createrancher$setPhase(ArmBlockEntity.Phase.SEARCH_INPUTS);
        arm().createrancher$setChasedPointProgress(0f);
        arm().createrancher$setChasedPointIndex(-1);
        sendData();
        setChanged();
    }

    private boolean isStillGood(@Nullable Mob animal) {
        return animal != null
                && Shearing.canShear(animal)
                && getShearingArea().inflate(1).contains(SubLevels.toLocal(level, worldPosition, animal.position()));
    }

    @Nullable
    private Mob chooseAnimal() {
        Vec3 center = SubLevels.toWorld(level, worldPosition, VecHelper.getCenterOf(worldPosition));
        // Picks the shearable mob with the smallest squared distance to the shearer's centre.
        return Shearing.shearableIn(level, getShearingArea()).stream()
                .min((a, b) -> Double.compare(a.distanceToSqr(center), b.distanceToSqr(center)))
                .orElse(null);
    }

    private void snip(Mob animal) {
        List<ItemEntity> dropped = Shearing.shear(animal);
        snips++;
        // While something pulls or looks, keep the wool for it instead of
        // dropping it.
        boolean pulled = isSomethingPulling();
        // Only the look-only case starts the drop timer; a pull keeps the wool without a time
        // limit.
        boolean keep = pulled || isSomethingLooking();

        for (ItemEntity item : dropped) {
            // With nothing pulling or looking, the whole drop is spawned as it is.
            ItemStack left = keep
                    ? ItemHandlerHelper.insertItemStacked(waiting, item.getItem(), false)
                    : item.getItem();
            // The timer starts when a look alone first takes wool in. It is not restarted while it
            // runs.
            if (left.getCount() < item.getItem().getCount() && !pulled && heldForLookerSince < 0)
                heldForLookerSince = level.getGameTime();
            if (left.isEmpty())
                continue;
            // Whatever didn't fit into the waiting slots is spawned in the world.
            item.setItem(left);
            level.addFreshEntity(item);
        }
    }

    @Nullable
    private Mob getAimedAnimal() {
        // Always null on the client; targets are resolved only on the server.
        if (shearTarget == null || !(level instanceof ServerLevel server))
            return null;
        return server.getEntity(shearTarget) instanceof Mob mob ? mob : null;
    }

    private void setShearTarget(@Nullable Mob animal) {
        UUID id = animal == null ? null : animal.getUUID();
        // Syncs only when the target actually changes.
        if (Objects.equals(id, shearTarget))
            return;
        shearTarget = id;
        sendData();
    }

    // Where the shears aim: the top of the target, in sub-level coordinates.
    public Vec3 getShearTargetTop() {
        Entity target = presentedTarget;
        // Order of sources: the presented entity first, then the server target by UUID, then the
        // synced entity id on the client.
        if (target == null && level instanceof ServerLevel server && shearTarget != null)
            target = server.getEntity(shearTarget);
        else if (target == null && level != null && level.isClientSide && shearTargetId != -1)
            target = level.getEntity(shearTargetId);
        if (target != null)
            lastTargetTop = SubLevels.toLocal(level, worldPosition, target.position().add(0, target.getBbHeight(), 0));

        // Without any target so far, aim just above the shearer.
        return lastTargetTop != null ? lastTargetTop
                : VecHelper.getCenterOf(worldPosition).add(0, 1, 0);
    }

    // How far open the shears are, from 0 to 1.
    public float getShearsOpen(float partialTicks) {
        float since = sinceSnip + partialTicks;
        // After a snip, the opening falls from 1 to 0 over 3 ticks. At 1.5 ticks it is 1 - 1.5 / 3
        // = 0.5.
        if (since < SNIP_TICKS)
            return 1 - since / SNIP_TICKS;
        // Otherwise they only open during the second half of the move to
        // the target.
        if (arm().createrancher$getPhase() != ArmBlockEntity.Phase.MOVE_TO_INPUT)
            return 0;
        float progress = arm().createrancher$getChasedPointProgress();
        // Progress 0.5 gives 0, 0.75 gives 0.5, and 1 gives 1.
        return Math.max(0, Math.min(1, (progress - 0.5f) * 2));
    }

    // Entity to aim at for display, ahead of the synced target.
    public void presentTarget(@Nullable Entity animal) {
        presentedTarget = animal;
    }

    // Puts the arm into the given phase for display.
    public void presentPhase(ArmBlockEntity.Phase phase, int targetPointIndex) {
        CompoundTag tag = new CompoundTag();
        // Round-trips through the client-packet form, so only phase, target index and progress
        // change.
        write(tag, level.registryAccess(), true);
        NBTHelper.writeEnum(tag, "Phase", phase);
        tag.putInt("TargetPointIndex", targetPointIndex);
        // Start the movement from the beginning.
        tag.putFloat("MovementProgress", 0);
        read(tag, level.registryAccess(), true);
    }

    // Starts the jaw animation right away.
    public void presentSnip() {
        snips++;
        // Matching seenSnips keeps a later sync with the same count from restarting the jaws.
        seenSnips = snips;
        sinceSnip = 0;
    }

    public IItemHandler getItemHandler(boolean beside) {
        return beside ? fromBeside : fromAfar;
    }

    // A neighbour change may mean the puller beside is gone.
    public void onNeighbourChanged() {
        if (!pulledFromBeside)
            return;
        pulledFromBeside = false;
        setChanged();
    }

    private boolean isSomethingPulling() {
        return pulledFromBeside
                || level.getGameTime() - lastPulled <= PULL_MEMORY;
    }

    private boolean isSomethingLooking() {
        long now = level.getGameTime();
        // Looks count only within 40 ticks and never during the break after untaken wool was
        // dropped.
        return now - lastLooked <= PULL_MEMORY && now >= looksIgnoredUntil;
    }

    private class Output implements IItemHandler {
        private final boolean beside;

        Output(boolean beside) {
            this.beside = beside;
        }

        @Override
        public int getSlots() {
            return waiting.getSlots();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            // Reading from beside counts as looking.
            if (beside && level != null && !level.isClientSide)
                lastLooked = level.getGameTime();
            return waiting.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Insertion is always refused; the stack comes back unchanged.
            return stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (level != null && !level.isClientSide) {
                // Even a simulated extraction counts as a pull.
                lastPulled = level.getGameTime();
                if (beside && !pulledFromBeside) {
                    pulledFromBeside = true;
                    setChanged();
                }
            }
            ItemStack taken = waiting.extractItem(slot, amount, simulate);
            // Only a real, non-empty extraction stops the drop timer.
            if (!simulate && !taken.isEmpty())
                // Taken, so nothing waits for a looker anymore.
                heldForLookerSince = -1;
            return taken;
        }

        @Override
        public int getSlotLimit(int slot) {
            return waiting.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return false;
        }
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < waiting.getSlots(); i++)
            waiting.setStackInSlot(i, ItemStack.EMPTY);
        ((ArmBlockEntityAccessor) this).createrancher$setHeldItem(ItemStack.EMPTY);
    }

    @Override
    public void destroy() {
        super.destroy();
        Vec3 at = SubLevels.toWorld(level, worldPosition, Vec3.atLowerCornerOf(worldPosition));
        for (int i = 0; i < waiting.getSlots(); i++)
            Containers.dropItemStack(level, at.x, at.y, at.z, waiting.getStackInSlot(i));
    }

    /**
     * Tag for the single shearing point in TAKE mode, at BlockPos.ZERO.
     */
    private static CompoundTag shearingPointTag() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Type", ArmPointTypeRegistry.SHEARING.getId().toString());
        tag.put("Pos", NbtUtils.writeBlockPos(BlockPos.ZERO));
        NBTHelper.writeEnum(tag, "Mode", ArmInteractionPoint.Mode.TAKE);
        return tag;
    }

    @Override
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        if (shearTarget != null)
            tag.putUUID("ShearTarget", shearTarget);
        tag.putInt("Snips", snips);
        if (clientPacket) {
            // -1 when there is no target or it isn't loaded on the server.
            Entity target = level instanceof ServerLevel server && shearTarget != null ? server.getEntity(shearTarget) : null;
            tag.putInt("ShearTargetId", target == null ? -1 : target.getId());
            // The waiting wool is not sent to the client.
            return;
        }
        // Wool and the beside flag are written only when saving.
        tag.put("Waiting", waiting.serializeNBT(registries));
        tag.putBoolean("PulledFromBeside", pulledFromBeside);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        // Always a single fixed shearing point.
        ListTag points = new ListTag();
        points.add(shearingPointTag());
        tag.put("InteractionPoints", points);
        super.read(tag, registries, clientPacket);

        shearTarget = tag.hasUUID("ShearTarget") ? tag.getUUID("ShearTarget") : null;
        snips = tag.getInt("Snips");
        if (clientPacket) {
            shearTargetId = tag.getInt("ShearTargetId");
            // A changed snip count restarts the jaws on the client. The first packet only records
            // the count.
            if (seenSnips != -1 && snips != seenSnips)
                sinceSnip = 0;
            seenSnips = snips;
            return;
        }
        // When the tag has no waiting wool, the current contents are kept.
        if (tag.contains("Waiting"))
            waiting.deserializeNBT(registries, tag.getCompound("Waiting"));
        pulledFromBeside = tag.getBoolean("PulledFromBeside");
    }
}
