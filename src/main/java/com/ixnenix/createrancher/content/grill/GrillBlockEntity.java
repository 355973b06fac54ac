package com.ixnenix.createrancher.content.grill;

import com.ixnenix.createrancher.index.ParticleRegistry;
import com.ixnenix.createrancher.mixin.ArmBlockEntityAccessor;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.IntPredicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Clearable;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

/** Up to nine things on one grill, in a three by three grid over the grate. */
public class GrillBlockEntity extends SmartBlockEntity implements Clearable {

    /** A grill holds this many things at once. */
    public static final int SLOTS = 9;

    /** How long, in ticks, a pull through a handler with no known arm still counts as pulling. */
    private static final int PULL_MEMORY = 40;

    /** How long, in ticks, a finished item waits before it pops off when nothing takes it. */
    private static final int POP_DELAY = 10;

    /**
     * The longest, in ticks, a finished item waits for others still cooking on the grill
     * so that they leave together.
     */
    private static final int GATHER_TIME = 10;

    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    /**
     * Counts processing ticks and can be negative after presentTimeLeft with a spacing.
     */
    private final int[] progress = new int[SLOTS];
    /**
     * 0 for pass-through items.
     */
    private final int[] cookTime = new int[SLOTS];
    private final boolean[] done = new boolean[SLOTS];
    /**
     * In clock ticks; not saved.
     */
    private final long[] doneAt = new long[SLOTS];
    /**
     * null means no belt exit, so the finished item pops off.
     */
    private final Direction[] exits = new Direction[SLOTS];
    /**
     * The process each slot was placed or last re-timed for.
     * {@code null} for items that are not cooked here and for empty slots.
     */
    private final GrillProcess[] placedFor = new GrillProcess[SLOTS];
    /**
     * null while the item rests on the grate.
     */
    private final Direction[] slideEdge = new Direction[SLOTS];
    private final boolean[] slidingOff = new boolean[SLOTS];
    /**
     * Runs from 0 at the start of a slide to 1 on arrival; prevSlide holds last tick's value for
     * interpolation.
     */
    private final float[] slide = new float[SLOTS];
    private final float[] prevSlide = new float[SLOTS];
    /**
     * Ticks before the slide starts moving.
     */
    private final int[] slideDelay = new int[SLOTS];

    /** Further results of each slot, handed out after the one on the grate. */
    private final List<List<ItemStack>> queued = new ArrayList<>();

    /** Far enough back that a fresh grill does not count as recently pulled from. */
    private long lastPulled = Long.MIN_VALUE / 2;
    /**
     * Counts this entity's server ticks; it is not saved, so doneAt and lastPulled, which are
     * measured against it, start over on load.
     */
    private long clock;

    /** Set while cooking is held back, until {@link #presentTimeLeft} is called. */
    private boolean presentHeld;
    /** Whether the grill was processing on the last server tick. */
    private boolean processingNow;
    /**
     * Saved, and cleared only by onNeighbourChanged, so a side pull keeps finished items from
     * popping off until a block beside changes.
     */
    private boolean pulledFromBeside;
    private final Set<BlockPos> pullingArms = new HashSet<>();

    /** Handler for the sides; a pull through it marks the grill as pulled from beside. */
    private final IItemHandler itemHandler = new GrillItemHandler(true, null);
    /**
     * Neither beside nor tied to an arm, so its pulls only refresh lastPulled.
     */
    private final IItemHandler armItemHandler = new GrillItemHandler(false, null);

    public GrillBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        for (int slot = 0; slot < SLOTS; slot++)
            queued.add(new ArrayList<>());
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviours.add(new DirectBeltInputBehaviour(this)
                .setInsertionHandler(this::insertFromBelt));
    }

    public NonNullList<ItemStack> getItems() {
        return items;
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    /** Handler for an arm whose position is not known; it takes from one slot at a time. */
    public IItemHandler getArmItemHandler() {
        return armItemHandler;
    }

    /** Handler for a particular arm, which takes all matching finished items as one stack. */
    public IItemHandler getArmItemHandler(BlockPos arm) {
        // Stored in pullingArms as a hash key, so the position must not change after being stored.
        return new GrillItemHandler(false, arm.immutable());
    }

    @Override
    public void clearContent() {
        Collections.fill(items, ItemStack.EMPTY);
    }

    /** Everything on the grill, including results still queued. */
    public List<ItemStack> getContents() {
        // A new list, but the stacks are the grill's own, so changing them changes the grill.
        List<ItemStack> all = new ArrayList<>(items);
        for (List<ItemStack> more : queued)
            all.addAll(more);
        return all;
    }

    public void onNeighbourChanged() {
        // A change beside the grill clears the mark left by a pull from the side.
        if (!pulledFromBeside) return;
        pulledFromBeside = false;
        setChanged();
    }

    /** Whether anything is taking from the grill, so finished items stay on it instead of popping off. */
    private boolean isSomethingPulling(long now) {
        return pulledFromBeside || now - lastPulled <= PULL_MEMORY || isArmPulling();
    }

    /**
     * Whether any arm that pulled from this grill still has it as an input and can deliver
     * somewhere. Arms that are gone or no longer use this grill are forgotten.
     */
    private boolean isArmPulling() {
        if (pullingArms.isEmpty() || level == null) return false;

        boolean pulling = false;
        Iterator<BlockPos> arms = pullingArms.iterator();
        while (arms.hasNext()) {
            BlockPos pos = arms.next();
            // An unloaded arm still counts as pulling.
            if (!level.isLoaded(pos)) {
                pulling = true;
                continue;
            }
            if (level.getBlockEntity(pos) instanceof ArmBlockEntity arm) {
                ArmBlockEntityAccessor access = (ArmBlockEntityAccessor) arm;
                // While its points are being updated, the arm's inputs can't be trusted yet.
                if (access.createrancher$isUpdatingInteractionPoints()) {
                    pulling = true;
                } else if (access.createrancher$getInputs().stream().noneMatch(point -> point.getPos().equals(worldPosition))) {
                    arms.remove();
                    setChanged();
                } else {
                    // Uses |= rather than returning early so the loop still prunes stale arms; an
                    // arm counts only while turning, not redstone locked and with a valid output.
                    pulling |= arm.getSpeed() != 0
                            && !access.createrancher$isRedstoneLocked()
                            && access.createrancher$getOutputs().stream().anyMatch(ArmInteractionPoint::isValid);
                }
            } else {
                arms.remove();
                setChanged();
            }
        }
        return pulling;
    }

    @Nullable private GrillBlock getGrill() {
        return getBlockState().getBlock() instanceof GrillBlock grill ? grill : null;
    }

    /** What is being done to the food here, as given by the grill's block and state. */
    @Nullable private GrillProcess getProcess() {
        GrillBlock grill = getGrill();
        return grill == null ? null : grill.getProcess(getBlockState());
    }

    public boolean canCook(ItemStack stack) {
        GrillProcess process = getProcess();
        return level != null && !stack.isEmpty() && process != null && process.canProcess(stack, level);
    }

    public boolean hasFreeSlot() {
        return freeSlot() != -1;
    }

    private int freeSlots() {
        int free = 0;
        for (int slot = 0; slot < SLOTS; slot++)
            if (items.get(slot).isEmpty()) free++;
        return free;
    }

    private int freeSlot() {
        for (int slot = 0; slot < SLOTS; slot++)
            if (items.get(slot).isEmpty()) return slot;
        return -1;
    }

    public boolean placeFood(ItemStack stack) {
        int slot = freeSlot();
        if (slot != -1 && canCook(stack)) {
            placeAt(slot, stack);
            return true;
        }
        return false;
    }

    /** Lays a dropped stack on the grill, one item per free slot; what is left stays in the entity. */
    public void insertDropped(ItemEntity entity) {
        ItemStack stack = entity.getItem();
        if (!entity.isAlive() || !canCook(stack)) return;

        boolean laid = false;
        int slot = freeSlot();
        while (slot != -1 && !stack.isEmpty()) {
            placeAt(slot, stack);
            // Works on a reduced copy, so the entity's own stack changes only through setItem.
            stack = stack.copyWithCount(stack.getCount() - 1);
            laid = true;
            slot = freeSlot();
        }
        // Nothing placed leaves the entity untouched; otherwise it keeps only the items not laid.
        if (!laid) return;
        if (stack.isEmpty()) entity.discard();
        else entity.setItem(stack);
    }

    /**
     * Takes one item from a belt, or as many as there are free slots when it comes from a
     * neighbouring grill. Items that can't be cooked cross the grill if the belt on the far
     * side will take them.
     */
    private ItemStack insertFromBelt(TransportedItemStack transported, Direction side, boolean simulate) {
        ItemStack stack = transported.stack;
        // side is the way the item travels; it comes on over the opposite edge and leaves the same
        // way. A vertical side gives no exit, so the item pops off when finished.
        Direction exit = side.getAxis().isHorizontal() ? side : null;

        int slot = freeSlot();
        if (slot == -1) return stack;

        if (canCook(stack)) {
            int taking = exit != null && isGrill(exit.getOpposite())
                ? Math.min(stack.getCount(), freeSlots())
                : 1;
            if (!simulate)
                for (int i = 0; i < taking; i++)
                    placeAt(freeSlot(), stack, exit, i);
            // The remainder goes back to the belt; 5 items from a neighbouring grill with 3 free
            // slots leaves 2.
            return stack.copyWithCount(stack.getCount() - taking);
        }

        // Not ours to cook, so the far side must have room for it, or it stays on the belt.
        DirectBeltInputBehaviour next = exit == null ? null : getOutput(exit);
        if (next != null && next.handleInsertion(stack.copy(), exit, true).getCount() != stack.getCount()) {
            if (!simulate) {
                // The whole stack goes into one slot, unlike cooked food which takes one item per
                // slot; whatever the far belt refuses stays here and slides off again later.
                items.set(slot, stack.copy());
                progress[slot] = 0;
                cookTime[slot] = 0;
                done[slot] = true;
                doneAt[slot] = clock;
                exits[slot] = exit;
                placedFor[slot] = null;
                // Already done, so once it lands serverTick slides it off towards the exit with no
                // gathering.
                startSlide(slot, exit.getOpposite(), false, 0);
                sync();
            }
            return ItemStack.EMPTY;
        }
        return stack;
    }

    private void placeAt(int slot, ItemStack stack) {
        placeAt(slot, stack, null, 0);
    }

    /**
     * Puts one item of the stack in a slot. With an exit, it slides on from the opposite
     * edge after {@code slideDelay} ticks and leaves towards the exit once done.
     */
    private void placeAt(int slot, ItemStack stack, @Nullable Direction exit, int slideDelay) {
        GrillProcess process = getProcess();
        items.set(slot, stack.copyWithCount(1));
        progress[slot] = 0;
        // Falls back to 100 ticks when there is no process or level.
        cookTime[slot] = process == null || level == null ? 100 : process.getTime(stack, level);
        done[slot] = false;
        exits[slot] = exit;
        placedFor[slot] = process;
        if (exit != null) startSlide(slot, exit.getOpposite(), false, slideDelay);
        sync();
    }

    /** Whether the block on that side is another grill. */
    private boolean isGrill(Direction side) {
        return level != null && level.getBlockEntity(worldPosition.relative(side)) instanceof GrillBlockEntity;
    }

    /** Starts moving a slot between the grate and an edge, after {@code delay} ticks. */
    private void startSlide(int slot, Direction edge, boolean off, int delay) {
        slideEdge[slot] = edge;
        slidingOff[slot] = off;
        // Setting prevSlide too keeps the drawn item from interpolating back from an old position.
        prevSlide[slot] = slide[slot] = 0;
        slideDelay[slot] = delay;
    }

    private void stopSlide(int slot) {
        slideEdge[slot] = null;
        slidingOff[slot] = false;
        prevSlide[slot] = slide[slot] = 0;
        slideDelay[slot] = 0;
    }

    /** Whether something is already sliding off over this edge. */
    private boolean isSlidingOffTowards(Direction edge) {
        for (int slot = 0; slot < SLOTS; slot++)
            if (slidingOff[slot] && slideEdge[slot] == edge) return true;
        return false;
    }

    private boolean isSlidingOn(int slot) {
        return slideEdge[slot] != null && !slidingOff[slot];
    }

    private void tickSlides() {
        for (int slot = 0; slot < SLOTS; slot++) {
            prevSlide[slot] = slide[slot];
            if (slideEdge[slot] == null || slide[slot] >= 1) continue;
            if (slideDelay[slot] > 0) slideDelay[slot]--;
            else {
                // Eases a quarter of the remaining distance per tick: 0.25, 0.4375, 0.578 and so
                // on. The remainder is (3/4)^n, which drops under 1/16 after 10 ticks, so a slide
                // lands 10 ticks after its delay runs out.
                slide[slot] += (1 - slide[slot]) / 4;
                if (1 - slide[slot] < 1 / 16f) slide[slot] = 1;
            }
        }
    }

    /** Where a slot's item is drawn, between its place on the grate and the edge it slides over. */
    public Vec3 getRenderPosition(int slot, float partialTicks) {
        Vec3 resting = getSlotPosition(slot);
        Direction edge = slideEdge[slot];
        if (edge == null) return resting;

        // The point on the block edge at grate height, half a block out from the centre.
        Vec3 over = getCentre().add(Vec3.atLowerCornerOf(edge.getNormal()).scale(0.5));
        float time = Math.min(1, prevSlide[slot] + (slide[slot] - prevSlide[slot]) * partialTicks);
        return slidingOff[slot] ? resting.lerp(over, time) : over.lerp(resting, time);
    }

    /** The belt input on that side that will take items from the grill, if any. */
    @Nullable private DirectBeltInputBehaviour getOutput(Direction side) {
        DirectBeltInputBehaviour next = BlockEntityBehaviour.get(level, worldPosition.relative(side),
                DirectBeltInputBehaviour.TYPE);
        return next != null && next.canInsertFromSide(side) ? next : null;
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null) return;
        tickSlides();
        // A virtual entity runs the server logic on the client as well.
        if (!level.isClientSide || isVirtual()) serverTick();
        if (level.isClientSide) clientTick();
    }

    /** Holds cooking back until {@link #presentTimeLeft} is called. */
    public void presentHold() {
        presentHeld = true;
    }

    public void presentTimeLeft(int ticks) {
        presentTimeLeft(ticks, 0);
    }

    /**
     * Releases the hold and leaves each unfinished item at most {@code ticks} to cook,
     * each later one {@code apart} ticks more than the one before.
     */
    public void presentTimeLeft(int ticks, int apart) {
        presentHeld = false;
        int left = ticks;
        for (int slot = 0; slot < SLOTS; slot++) {
            if (items.get(slot).isEmpty() || done[slot]) continue;
            // The first unfinished slot gets at most ticks left and each later one apart more.
            // With cookTime 100, ticks 20 and apart 5: the first goes to progress 80 (20 left),
            // the second to 75 (25 left). Progress already past cookTime - ticks is kept, and the
            // subtraction can take progress below zero.
            progress[slot] = Math.max(progress[slot], cookTime[slot] - ticks) - (left - ticks);
            left += apart;
        }
    }

    private void serverTick() {
        GrillBlock grill = getGrill();
        Level level = this.level;
        if (grill == null || level == null) return;

        BlockState state = getBlockState();
        GrillProcess process = grill.getProcess(state);
        // While held, progress doesn't advance.
        boolean processing = process != null && !presentHeld && grill.isProcessing(level, worldPosition, state);
        processingNow = processing;
        // Pre-incremented, so the first server tick is 1.
        long now = ++clock;
        boolean pulling = isSomethingPulling(now);
        // At most one item pops off per tick.
        boolean presented = false;
        boolean changed = false;

        // Slides onto the grate that have arrived are over.
        for (int slot = 0; slot < SLOTS; slot++)
            if (isSlidingOn(slot) && slide[slot] >= 1) {
                stopSlide(slot);
                changed = true;
            }

        for (int slot = 0; slot < SLOTS; slot++) {
            ItemStack stack = items.get(slot);
            if (stack.isEmpty()) continue;

            if (!done[slot]) {
                // The process changed since the item was placed: re-check and re-time it.
                if (process != placedFor[slot]) {
                    // A process that can't handle the item leaves it as it is, marked done,
                    // without cooking it.
                    if (process == null || !process.canProcess(stack, level)) {
                        done[slot] = true;
                        doneAt[slot] = now;
                        changed = true;
                        continue;
                    }
                    placedFor[slot] = process;
                    cookTime[slot] = process.getTime(stack, level);
                }
                if (processing && ++progress[slot] >= cookTime[slot]) {
                    finish(slot, process, now);
                    changed = true;
                }
            } else {
                Direction exit = exits[slot];
                DirectBeltInputBehaviour next = exit == null ? null : getOutput(exit);
                if (next != null) {
                    // A finished item still sliding on waits until it lands before leaving.
                    if (isSlidingOn(slot)) continue;
                    if (!slidingOff[slot]) {
                        // Only one batch slides towards an edge at a time; a new one starts after
                        // the last is handed off.
                        if (!isSlidingOffTowards(exit) && !isGathering(slot, now)
                                && startSlidingOff(slot, next, now)) changed = true;
                    } else if (hasArrived(exit)) {
                        handOff(exit, next, now);
                        changed = true;
                    }
                } else {
                    // No belt to slide onto: stop any slide and pop the item off instead.
                    if (slidingOff[slot]) {
                        stopSlide(slot);
                        changed = true;
                    }
                    // Pops from the slot's resting place. nextProduct resets doneAt, so each
                    // queued result also waits POP_DELAY ticks.
                    if (!pulling && !presented && now - doneAt[slot] >= POP_DELAY) {
                        popOff(stack, getSlotPosition(slot));
                        nextProduct(slot, now);
                        presented = true;
                        changed = true;
                    }
                }
            }
        }
        if (changed) sync();
    }

    private void finish(int slot, GrillProcess process, long now) {
        Level level = this.level;
        if (level == null) return;
        List<ItemStack> products;
        ItemStack input = items.get(slot);
        // Re-checked at finish so an item the process no longer accepts stays as it was instead of
        // being turned into results.
        products = process.canProcess(input, level) ? process.process(input, level) : null;
        if (products == null) {
            // No result: the item stays as it is and counts as done.
            done[slot] = true;
            doneAt[slot] = now;
            return;
        }
        placeResults(slot, products, now);
    }

    /** The first result takes the slot; the rest wait in its queue. */
    private void placeResults(int slot, List<ItemStack> products, long now) {
        // No non-empty result clears the slot, queue included.
        List<ItemStack> results = products.stream().filter(stack -> !stack.isEmpty()).toList();
        if (results.isEmpty()) {
            clearSlot(slot);
            return;
        }
        items.set(slot, results.get(0).copy());
        List<ItemStack> waiting = queued.get(slot);
        waiting.clear();
        for (int i = 1; i < results.size(); i++)
            waiting.add(results.get(i).copy());
        done[slot] = true;
        doneAt[slot] = now;
    }

    private void nextProduct(int slot, long now) {
        List<ItemStack> waiting = queued.get(slot);
        // With its queue empty, the slot also loses its exit and process; a queued result keeps
        // both and leaves the same way.
        if (waiting.isEmpty()) clearSlot(slot);
        else {
            items.set(slot, waiting.remove(0));
            doneAt[slot] = now;
            stopSlide(slot); // the slide belonged to the item just taken
        }
    }

    /**
     * Whether a finished item should wait because another item on the grill will finish
     * within {@link #GATHER_TIME} ticks of it, so that they can leave together.
     */
    private boolean isGathering(int slot, long now) {
        // Only items cooked here, and only while the grill is processing, wait for others.
        // Pass-through items have no placedFor and never wait, and without processing the others
        // would not advance.
        if (!done[slot] || placedFor[slot] == null || !processingNow) return false;
        long waitUntil = doneAt[slot] + GATHER_TIME;
        if (now >= waitUntil) return false;

        for (int other = 0; other < SLOTS; other++) {
            ItemStack stack = items.get(other);
            if (stack.isEmpty() || done[other]) continue;
            // Assumes one tick of progress per tick. With doneAt 100, now 103 and waitUntil 110,
            // another item at progress 94 of 100 finishes at 109, so this slot keeps waiting.
            if (now + cookTime[other] - progress[other] <= waitUntil)
                return true;
        }
        return false;
    }

    /**
     * The slot together with every other finished, resting slot that stacks with it and
     * passes {@code also}, up to the item's max stack size, in slot order.
     */
    private List<Integer> stackingWith(int slot, long now, IntPredicate also) {
        List<Integer> together = new ArrayList<>();
        // The starting slot is taken as it is, without the done, sliding, gathering or stack-size
        // checks applied to the others. An oversized other is skipped and the scan goes on, so a
        // smaller later slot can still fit.
        together.add(slot);
        ItemStack first = items.get(slot);
        int count = first.getCount();
        for (int other = 0; other < SLOTS; other++) {
            ItemStack stack = items.get(other);
            if (other == slot || stack.isEmpty()) continue;
            if (!done[other]) continue;
            // items that are sliding are left out until they land
            if (slideEdge[other] != null) continue;
            if (isGathering(other, now)) continue;
            if (!ItemStack.isSameItemSameComponents(first, stack)) continue;
            if (count + stack.getCount() > first.getMaxStackSize()) continue;
            if (!also.test(other)) continue;
            together.add(other);
            count += stack.getCount();
        }
        return together;
    }

    /** The items of the given slots as one stack. */
    private ItemStack combine(List<Integer> slots) {
        ItemStack together = items.get(slots.get(0)).copy();
        for (int i = 1; i < slots.size(); i++)
            together.grow(items.get(slots.get(i)).getCount());
        return together;
    }

    /** Takes {@code count} items from the slots in order; a slot emptied moves on to its next product. */
    private void takeFrom(List<Integer> slots, int count, long now) {
        int left = count;
        for (int slot : slots) {
            ItemStack stack = items.get(slot);
            int taking = Math.min(left, stack.getCount());
            left -= taking;
            // A slot not reached, or only partly taken, keeps its remainder and stops sliding, so
            // everything in a handed-off batch ends at rest whatever the belt took.
            if (taking == stack.getCount()) nextProduct(slot, now);
            else {
                items.set(slot, stack.copyWithCount(stack.getCount() - taking));
                stopSlide(slot);
            }
        }
    }

    /**
     * Starts sliding as many of the stacking items as the belt has room for towards the
     * exit, one tick apart. Returns false when the belt takes none.
     */
    private boolean startSlidingOff(int slot, DirectBeltInputBehaviour next, long now) {
        Direction exit = exits[slot];
        List<Integer> together = stackingWith(slot, now, other -> exits[other] == exit);
        ItemStack stack = combine(together);
        int fits = stack.getCount() - next.handleInsertion(stack.copy(), exit, true).getCount();
        if (fits <= 0) return false;

        int sliding = 0;
        int delay = 0;
        for (int other : together) {
            int count = items.get(other).getCount();
            // The first slot always slides even if it alone exceeds what fits; the belt then takes
            // part and the rest stays. With fits 3 and counts 2 and 2, only the first starts.
            // Breaking rather than skipping keeps later slots in order.
            if (sliding > 0 && sliding + count > fits) break;
            // The delay grows by one per slot, so a batch leaves one tick apart.
            startSlide(other, exit, true, delay++);
            sliding += count;
        }
        return true;
    }

    /** Whether everything sliding off over that edge has reached it. */
    private boolean hasArrived(Direction exit) {
        for (int slot = 0; slot < SLOTS; slot++)
            if (slidingOff[slot] && slideEdge[slot] == exit && slide[slot] < 1) return false;
        return true;
    }

    /** Hands everything that has reached the edge to the belt as one stack. */
    private void handOff(Direction exit, DirectBeltInputBehaviour next, long now) {
        List<Integer> arrived = new ArrayList<>();
        for (int slot = 0; slot < SLOTS; slot++)
            if (slidingOff[slot] && slideEdge[slot] == exit && slide[slot] >= 1) arrived.add(slot);

        ItemStack stack = combine(arrived);
        ItemStack left = next.handleInsertion(stack.copy(), exit, false);
        // Only what the belt actually took is removed, in slot order; the rest rests and may slide
        // off again on a later tick.
        takeFrom(arrived, stack.getCount() - left.getCount(), now);
    }

    // --------------------------------------------------------------------- geometry

    private Vec3 getCentre() {
        GrillBlock grill = getGrill();
        return Vec3.atBottomCenterOf(worldPosition).add(0, grill == null ? 1 : grill.getGrateTop(), 0);
    }

    /**
     * The centre of a slot in the three by three grid, spaced by
     * {@link GrillBlock#getSlotSpacing()} and turned with the block.
     */
    public Vec3 getSlotPosition(int slot) {
        GrillBlock grill = getGrill();
        if (grill == null) return getCentre();

        float spacing = grill.getSlotSpacing();
        // Columns come from slot % 3 and rows from slot / 3, each -1 to 1 times spacing; slot 4 is
        // the centre and slot 5 is one spacing to the side. x runs along facing's clockwise side,
        // z along facing.
        float x = (slot % 3 - 1) * spacing;
        float z = (slot / 3 - 1) * spacing;

        Direction facing = grill.getFacing(getBlockState());
        Direction side = facing.getClockWise();
        return getCentre().add(
                side.getStepX() * x + facing.getStepX() * z,
                0,
                side.getStepZ() * x + facing.getStepZ() * z);
    }

    private void popOff(ItemStack stack, Vec3 from) {
        if (level == null || stack.isEmpty()) return;
        RandomSource random = level.random;
        double dispersion = 0.11485000171139836D;
        ItemEntity item = new ItemEntity(level, from.x, from.y + 1 / 16f, from.z, stack.copy(),
                random.triangle(0, dispersion),
                random.triangle(0.2, dispersion),
                random.triangle(0, dispersion));
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
    }

    private void clearSlot(int slot) {
        items.set(slot, ItemStack.EMPTY);
        queued.get(slot).clear();
        progress[slot] = 0;
        cookTime[slot] = 0;
        done[slot] = false;
        exits[slot] = null;
        placedFor[slot] = null;
        stopSlide(slot);
    }

    // --------------------------------------------------------------------- effects

    private void clientTick() {
        GrillBlock grill = getGrill();
        BlockState state = getBlockState();
        GrillProcess process = grill == null ? null : grill.getProcess(state);
        Level level = this.level;
        // Particles show only while processing, and only over unfinished items.
        if (process == null || level == null || !grill.isProcessing(level, worldPosition, state))
            return;

        RandomSource random = level.random;
        for (int slot = 0; slot < SLOTS; slot++) {
            if (items.get(slot).isEmpty() || done[slot]) continue;
            Vec3 at = getSlotPosition(slot);

            if (process == GrillProcess.WASHING) {
                if (random.nextInt(8) == 0) {
                    level.addParticle(ParticleRegistry.GRILL_SPIT.get(),
                            at.x + (random.nextFloat() - 0.5f) * 0.15f, at.y + 0.02,
                            at.z + (random.nextFloat() - 0.5f) * 0.15f,
                            0, 0.06, 0);
                }
            } else {
                // Smoke rising from each item as it cooks, now and then.
                if (random.nextFloat() >= 0.2f) continue;
                for (int i = 0; i < 3; i++)
                    level.addParticle(ParticleTypes.SMOKE, at.x, at.y, at.z, 0, 0.0005, 0);
                if (process == GrillProcess.HAUNTING && random.nextInt(3) == 0)
                    level.addParticle(ParticleTypes.SOUL, at.x, at.y, at.z, 0, 0.02, 0);
            }
        }

        if (process == GrillProcess.WASHING) {
            // Bubbles on the surface of the contents.
            double surface = worldPosition.getY() + CauldronGrillBlock.getContentHeight(state);
            if (random.nextFloat() < 0.5f)
                level.addParticle(ParticleTypes.BUBBLE_POP,
                        inside(worldPosition.getX(), random), surface, inside(worldPosition.getZ(), random),
                        0, 0.01, 0);
            // and splashes on the grate
            if (random.nextFloat() < 0.25f) {
                double y = worldPosition.getY() + grill.getGrateTop() + 0.02;
                for (int i = 0; i < 2; i++)
                    level.addParticle(ParticleTypes.SPLASH,
                            inside(worldPosition.getX(), random), y, inside(worldPosition.getZ(), random),
                            (random.nextFloat() - 0.5f) * 0.1f, 0, (random.nextFloat() - 0.5f) * 0.1f);
            }
        }

        if (process == GrillProcess.BLASTING && random.nextInt(25) == 0)
            level.addParticle(ParticleRegistry.GRILL_LAVA.get(),
                    inside(worldPosition.getX(), random), worldPosition.getY() + grill.getGrateTop() + 0.02,
                    inside(worldPosition.getZ(), random), 0, 0, 0);
    }

    /** A random coordinate across the block, kept 3/16 off each side. */
    private static double inside(int corner, RandomSource random) {
        return corner + 3 / 16f + random.nextFloat() * 10 / 16f;
    }

    // --------------------------------------------------------------------- sync

    private void sync() {
        setChanged();
        sendData();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        ContainerHelper.saveAllItems(tag, items, true, registries);
        int[] doneFlags = new int[SLOTS];
        for (int slot = 0; slot < SLOTS; slot++) doneFlags[slot] = done[slot] ? 1 : 0;
        tag.putIntArray("Done", doneFlags);

        // Slides go to the client only; the cooking state is saved.
        if (clientPacket) {
            tag.putIntArray("SlideEdges", exitIds(Arrays.asList(slideEdge)));
            int[] off = new int[SLOTS];
            for (int slot = 0; slot < SLOTS; slot++) off[slot] = slidingOff[slot] ? 1 : 0;
            tag.putIntArray("SlidingOff", off);
            ListTag slides = new ListTag();
            for (float slide : slide) slides.add(FloatTag.valueOf(slide));
            tag.put("Slides", slides);
            tag.putIntArray("SlideDelays", slideDelay);
        } else {
            tag.putIntArray("Progress", progress);
            tag.putIntArray("CookTime", cookTime);
            tag.putIntArray("Exits", exitIds(Arrays.asList(exits)));
            int[] processes = new int[SLOTS];
            for (int slot = 0; slot < SLOTS; slot++)
                processes[slot] = placedFor[slot] == null ? -1 : placedFor[slot].ordinal();
            tag.putIntArray("PlacedFor", processes);
            ListTag queuedTags = new ListTag();
            for (List<ItemStack> waiting : queued) {
                ListTag slotTags = new ListTag();
                for (ItemStack stack : waiting) slotTags.add(stack.save(registries));
                queuedTags.add(slotTags);
            }
            tag.put("Queued", queuedTags);
            tag.putBoolean("PulledFromBeside", pulledFromBeside);
            ListTag arms = new ListTag();
            for (BlockPos pos : pullingArms) arms.add(NbtUtils.writeBlockPos(pos));
            tag.put("PullingArms", arms);
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // Clearing resets every slot to empty, so slots missing from the tag don't keep their old
        // items.
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
        int[] doneFlags = tag.getIntArray("Done");
        for (int slot = 0; slot < SLOTS; slot++) done[slot] = slot < doneFlags.length && doneFlags[slot] != 0;

        if (clientPacket) {
            int[] edges = tag.getIntArray("SlideEdges");
            int[] off = tag.getIntArray("SlidingOff");
            ListTag slides = tag.getList("Slides", Tag.TAG_FLOAT);
            int[] delays = tag.getIntArray("SlideDelays");
            for (int slot = 0; slot < SLOTS; slot++) {
                Direction edge = exit(edges, slot);
                boolean wasOff = slidingOff[slot];
                Direction wasEdge = slideEdge[slot];
                slideEdge[slot] = edge;
                slidingOff[slot] = slot < off.length && off[slot] != 0;
                float slide = slot < slides.size() ? slides.getFloat(slot) : 0;
                // An unchanged slide that the client is not ahead of keeps its own progress.
                if (edge != wasEdge || slidingOff[slot] != wasOff || slide < this.slide[slot]) {
                    prevSlide[slot] = this.slide[slot] = slide;
                    slideDelay[slot] = slot < delays.length ? delays[slot] : 0;
                }
            }
            return;
        }

        // Missing entries read as zero.
        copyInto(tag.getIntArray("Progress"), progress);
        copyInto(tag.getIntArray("CookTime"), cookTime);
        int[] exitIds = tag.getIntArray("Exits");
        int[] processes = tag.getIntArray("PlacedFor");
        GrillProcess current = getProcess();
        for (int slot = 0; slot < SLOTS; slot++) {
            exits[slot] = exit(exitIds, slot);
            // Without a saved process, an occupied slot takes the grill's current one.
            placedFor[slot] = slot < processes.length
                    ? (processes[slot] >= 0 ? GrillProcess.values()[processes[slot]] : null)
                    : (items.get(slot).isEmpty() ? null : current);
        }

        ListTag queuedTags = tag.getList("Queued", Tag.TAG_LIST);
        for (int slot = 0; slot < SLOTS; slot++) {
            List<ItemStack> waiting = queued.get(slot);
            waiting.clear();
            if (slot < queuedTags.size())
                for (Tag stackTag : queuedTags.getList(slot))
                    ItemStack.parse(registries, stackTag).ifPresent(waiting::add);
        }
        for (Tag extra : tag.getList("Extras", Tag.TAG_COMPOUND))
            ItemStack.parse(registries, extra).ifPresent(this::queueLoose);
        pulledFromBeside = tag.getBoolean("PulledFromBeside");
        pullingArms.clear();
        for (Tag arm : tag.getList("PullingArms", Tag.TAG_INT_ARRAY)) {
            int[] xyz = ((IntArrayTag) arm).getAsIntArray();
            if (xyz.length == 3) pullingArms.add(new BlockPos(xyz[0], xyz[1], xyz[2]));
        }
    }

    /**
     * Puts a loose item behind the first finished slot, else on a free slot as finished,
     * else behind the first slot.
     */
    private void queueLoose(ItemStack stack) {
        for (int slot = 0; slot < SLOTS; slot++)
            if (done[slot] && !items.get(slot).isEmpty()) {
                queued.get(slot).add(stack);
                return;
            }
        int slot = freeSlot();
        if (slot == -1) queued.get(0).add(stack);
        else {
            items.set(slot, stack);
            done[slot] = true;
        }
    }

    private static int[] exitIds(List<Direction> exits) {
        return exits.stream().mapToInt(exit -> exit == null ? -1 : exit.get3DDataValue()).toArray();
    }

    @Nullable private static Direction exit(int[] ids, int index) {
        return index < ids.length && ids[index] >= 0 ? Direction.from3DDataValue(ids[index]) : null;
    }

    private static void copyInto(int[] from, int[] to) {
        for (int i = 0; i < to.length; i++) to[i] = i < from.length ? from[i] : 0;
    }

    /**
     * Item access to the grill. {@code beside} marks pulls as coming from a side; a known
     * {@code arm} is remembered as pulling and takes all matching finished items at once.
     */
    private class GrillItemHandler implements IItemHandler {

        private final boolean beside;
        /** The arm using this handler, or {@code null} if not known. */
        @Nullable private final BlockPos arm;

        private GrillItemHandler(boolean beside, @Nullable BlockPos arm) {
            this.beside = beside;
            this.arm = arm;
        }

        @Override
        public int getSlots() {
            return SLOTS;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return items.get(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Takes one item per call, and only into an empty slot.
            if (stack.isEmpty() || !items.get(slot).isEmpty() || !canCook(stack)) return stack;
            if (!simulate) placeAt(slot, stack);
            return stack.copyWithCount(stack.getCount() - 1);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Every attempt counts as a pull, even one that takes nothing.
            if (level != null && arm == null) lastPulled = clock;
            if (beside && !pulledFromBeside) {
                pulledFromBeside = true;
                setChanged();
            }
            if (arm != null && pullingArms.add(arm)) setChanged();
            ItemStack stack = getStackInSlot(slot);
            // Only finished items that are not waiting for others can be taken.
            if (amount <= 0 || stack.isEmpty() || !done[slot] || isGathering(slot, clock)) return ItemStack.EMPTY;

            // A known arm takes every matching finished slot as one stack, so the count can exceed
            // this slot's own count; an unknown one takes from this slot only.
            List<Integer> taking = arm == null ? List.of(slot) : stackingWith(slot, clock, other -> true);
            int count = Math.min(amount, combine(taking).getCount());
            if (!simulate) {
                takeFrom(taking, count, clock);
                sync();
            }
            // The first slot's stack serves as the template for the combined count.
            return stack.copyWithCount(count);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 64;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return canCook(stack);
        }
    }
}
