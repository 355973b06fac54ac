package com.ixnenix.createrancher.content.drain;

import com.ixnenix.createrancher.compat.sable.SubLevels;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Drains joined side by side, sharing one tank. The group stores only a combined fluid
 * {@link #totals list}, and whenever that changes it is {@link #spread} evenly across the members
 * (the integer remainder rotated from one fluid to the next), each drain mirroring its own share.
 */
public class LivestockDrainGroup {
    /** Fluid capacity each member adds to the group. */
    public static final int CAPACITY = 1500;
    /** Minimum ticks between routine syncs. */
    static final int SYNC_TICKS = 10;

    @Nullable
    private final Level level;
    private final List<LivestockDrainBlockEntity> members;
    private final LongSet positions = new LongOpenHashSet();
    private final AABB standingSpace;
    private final Direction.Axis axis;
    private final Slices slices;

    /** The group fluid total across the members, kept merged and with no fluid occurring twice. */
    private final List<FluidStack> totals = new ArrayList<>();
    private final IFluidHandler handler = new Handler();
    private boolean valid = true;
    /** The game time a sync was last sent. */
    private long lastSync;
    /** Forces the next sync regardless of the interval. */
    private boolean syncSoon;

    private LivestockDrainGroup(@Nullable Level level, List<LivestockDrainBlockEntity> members) {
        this.level = level;
        this.members = members;

        int minX = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (LivestockDrainBlockEntity member : members) {
            BlockPos pos = member.getBlockPos();
            positions.add(pos.asLong());
            minX = Math.min(minX, pos.getX());
            minZ = Math.min(minZ, pos.getZ());
            maxX = Math.max(maxX, pos.getX());
            maxZ = Math.max(maxZ, pos.getZ());
        }

        // All members share one Y, which joinedTo guarantees. The box covers from half a block
        // above the drains to two blocks above, and max + 1 takes in the far edge of the last
        // block.
        int y = members.getFirst().getBlockPos().getY();
        standingSpace = new AABB(minX, y + 0.5, minZ, maxX + 1, y + 2, maxZ + 1);
        // On a tie the axis is X.
        axis = maxX - minX >= maxZ - minZ ? Direction.Axis.X : Direction.Axis.Z;
        slices = new Slices(members, axis);
    }

    /**
     * Works out the group {@code start} sits in and points every member at it. On the server,
     * joins that reach beyond a 16 by 16 area are cut first. The new group's total is gathered from
     * the members' current shares; a drain without a loaded, live level gets an invalid group of its own.
     */
    static void form(LivestockDrainBlockEntity start) {
        Level level = start.getLevel();
        if (level == null || start.isRemoved()) {
            LivestockDrainGroup alone = new LivestockDrainGroup(level, List.of(start));
            alone.valid = false;
            start.group = alone;
            return;
        }

        List<LivestockDrainBlockEntity> found = joinedTo(level, start);
        // Each cut changes which drains are joined, so the search runs again until trim makes no
        // cut. Only the server cuts; a client takes the joins as they are.
        while (!level.isClientSide && trim(level, found)) {
            found = joinedTo(level, start);
        }
        if (!level.isClientSide) {
            for (LivestockDrainBlockEntity drain : found)
                LivestockDrainBlock.tidyJoins(level, drain.getBlockPos());
        }

        // Sort by X then Z so the leader does not depend on search order.
        found.sort(Comparator.<LivestockDrainBlockEntity>comparingInt(drain -> drain.getBlockPos().getX())
                .thenComparingInt(drain -> drain.getBlockPos().getZ()));
        LivestockDrainGroup group = new LivestockDrainGroup(level, found);
        for (LivestockDrainBlockEntity member : found) {
            LivestockDrainGroup old = member.group;
            // The old group is marked invalid so its handler refuses fill and drain once its
            // members have moved on.
            if (old != null && old != group) old.valid = false;
            member.group = group;
            // The new total starts from the members' existing shares, so regrouping keeps their
            // fluid. Only the server spreads it again; clients keep the synced shares.
            for (FluidStack stack : member.getShare()) group.add(stack);
        }
        if (!level.isClientSide) group.spread();
    }

    /** Every drain joined to start, directly or through others, including start itself. */
    private static List<LivestockDrainBlockEntity> joinedTo(Level level, LivestockDrainBlockEntity start) {
        List<LivestockDrainBlockEntity> found = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        Deque<BlockPos> toVisit = new ArrayDeque<>();
        toVisit.add(start.getBlockPos());
        seen.add(start.getBlockPos());

        while (!toVisit.isEmpty()) {
            BlockPos pos = toVisit.poll();
            // Start is used as given rather than looked up, so it is always in the result and the
            // member list is never empty.
            LivestockDrainBlockEntity drain = pos.equals(start.getBlockPos()) ? start : drainAt(level, pos);
            // A missing or unloaded drain is skipped and its neighbours are not explored from it.
            if (drain == null) continue;
            found.add(drain);
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos next = pos.relative(direction);
                // Only horizontal joins are followed, so every drain found shares start's Y. seen
                // stops a drain being queued twice.
                if (LivestockDrainBlock.joined(level, pos, direction) && seen.add(next)) toVisit.add(next);
            }
        }

        return found;
    }

    /**
     * If the drains span 16 or more blocks on either axis, cuts every join leading out of the
     * 16 by 16 area at their minimum corner, and reports whether it made a cut.
     */
    private static boolean trim(Level level, List<LivestockDrainBlockEntity> found) {
        int minX = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (LivestockDrainBlockEntity drain : found) {
            BlockPos pos = drain.getBlockPos();
            minX = Math.min(minX, pos.getX());
            minZ = Math.min(minZ, pos.getZ());
            maxX = Math.max(maxX, pos.getX());
            maxZ = Math.max(maxZ, pos.getZ());
        }
        // A footprint where max minus min is at most 15 on both axes is left whole.
        if (maxX - minX < 16 && maxZ - minZ < 16) return false;

        boolean split = false;
        for (LivestockDrainBlockEntity drain : found) {
            BlockPos pos = drain.getBlockPos();
            if (!inside(pos, minX, minZ)) continue;
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos next = pos.relative(direction);
                if (!inside(next, minX, minZ) && LivestockDrainBlock.joined(level, pos, direction)) {
                    // Both sides of the join are cleared so neither block still shows it. Flag 2
                    // sends the change to clients without neighbour updates.
                    level.setBlock(pos, level.getBlockState(pos).setValue(LivestockDrainBlock.side(direction), false), Block.UPDATE_CLIENTS);
                    level.setBlock(next, level.getBlockState(next).setValue(LivestockDrainBlock.side(direction.getOpposite()), false), Block.UPDATE_CLIENTS);
                    LivestockDrainBlock.refreshCorners(level, pos);
                    LivestockDrainBlock.refreshCorners(level, next);
                    split = true;
                }
            }
        }
        return split;
    }

    /** Whether a position lies within the 16 by 16 area starting at the given minimum corner. */
    private static boolean inside(BlockPos pos, int minX, int minZ) {
        return pos.getX() - minX < 16 && pos.getZ() - minZ < 16;
    }

    /** The drain at a position if there is one, never loading a chunk to look for it. */
    @Nullable
    private static LivestockDrainBlockEntity drainAt(Level level, BlockPos pos) {
        // Checking isLoaded first keeps the search from loading a chunk.
        if (!level.isLoaded(pos)) return null;
        return level.getBlockEntity(pos) instanceof LivestockDrainBlockEntity drain && !drain.isRemoved() ? drain : null;
    }

    private boolean clientSide() {
        return level == null || level.isClientSide;
    }

    public boolean isValid() {
        return valid;
    }

    void invalidate() {
        valid = false;
    }

    /** Whether the drain is the group's first member. */
    boolean isLeader(LivestockDrainBlockEntity drain) {
        // The first member has the lowest X, and on a tie the lowest Z, because of the sort in
        // form.
        return members.getFirst() == drain;
    }

    public int size() {
        return members.size();
    }

    public int getCapacity() {
        // For example, 4 drains hold 6000 in all.
        return CAPACITY * members.size();
    }

    public IFluidHandler getFluidHandler() {
        return handler;
    }

    public List<FluidStack> getContents() {
        // The members hold the synced contents of the group, so rebuild on the client.
        if (clientSide()) {
            totals.clear();
            for (LivestockDrainBlockEntity member : members)
                for (FluidStack stack : member.getShare()) add(stack);
        }

        return totals;
    }

    public int getTotalAmount() {
        int total = 0;
        for (FluidStack stack : getContents()) total += stack.getAmount();
        return total;
    }

    /** Where a fluid is within a fluid list, or -1. */
    private static int indexOf(List<FluidStack> stacks, FluidStack stack) {
        for (int i = 0; i < stacks.size(); i++)
            if (FluidStack.isSameFluidSameComponents(stacks.get(i), stack)) return i;
        return -1;
    }

    /** Merges a stack onto the group total. */
    private void add(FluidStack stack) {
        if (stack.isEmpty()) return;
        int index = indexOf(totals, stack);
        if (index < 0) totals.add(stack.copy());
        else totals.get(index).grow(stack.getAmount());
    }

    /**
     * Adds fluid to the group total up to capacity, without spreading it over the members, and
     * returns the amount taken.
     */
    public int offer(FluidStack stack) {
        if (stack.isEmpty()) return 0;
        int index = indexOf(totals, stack);
        // Room is zero or negative once the total meets or passes capacity, and then nothing is
        // taken.
        int amount = Math.min(stack.getAmount(), getCapacity() - getTotalAmount());
        if (amount <= 0) return 0;

        // A fluid new to the group changes the tank list, so it is synced without waiting for the
        // interval.
        if (index < 0) syncSoon = true;
        add(stack.copyWithAmount(amount));
        return amount;
    }

    public int fill(FluidStack stack) {
        int amount = offer(stack);
        if (amount > 0) spread();
        return amount;
    }

    /**
     * Milks the living mobs standing on the group's drains into the shared tank unless it is full,
     * then syncs the members.
     */
    void tick() {
        Level level = this.level;
        if (level == null) return;
        // A full tank skips milking but still lets pending share changes go out.
        if (getTotalAmount() >= getCapacity()) {
            sync(level);
            return;
        }

        BlockPos anchor = members.getFirst().getBlockPos();
        // A mob counts if the block it stands on is a member. It also counts if its position,
        // mapped through SubLevels.toLocal against the leader's position, lies just above a
        // member.
        List<Mob> animals = level.getEntitiesOfClass(Mob.class, standingSpace,
                mob -> mob.isAlive()
                        && (positions.contains(mob.getOnPos().asLong())
                        || positions.contains(BlockPos.containing(SubLevels.toLocal(level, anchor, mob.position())).below()
                                .asLong())));
        if (!animals.isEmpty()) {
            List<FluidStack> made = new ArrayList<>(animals.size());
            // Every animal is milked before any is offered. Each then hears through given how much
            // was taken, even when that is 0.
            for (Mob animal : animals) made.add(LivestockMilking.milk(animal));

            // Start at a rotating index so no animal is always served first.
            boolean changed = false;
            // For example, at game time 7 with 3 animals, the order is 1, 2, 0.
            int first = (int) (level.getGameTime() % animals.size());
            for (int n = 0; n < animals.size(); n++) {
                int i = (first + n) % animals.size();
                int added = offer(made.get(i));
                LivestockMilking.given(animals.get(i), added);
                changed |= added > 0;
            }
            // The shares are spread once after all offers rather than once per animal.
            if (changed) spread();
        }

        sync(level);
    }

    /**
     * Sends changed member shares and comparator updates, at most once every {@link #SYNC_TICKS}
     * ticks unless a sync was requested sooner.
     */
    private void sync(Level level) {
        long now = level.getGameTime();
        // This interval gate applies only to routine syncs. A requested sync always passes.
        if (!syncSoon && now - lastSync < SYNC_TICKS) return;

        boolean any = false;
        for (LivestockDrainBlockEntity member : members) {
            if (!member.shareChanged) continue;
            member.shareChanged = false;
            member.sendData();
            level.updateNeighbourForOutputSignal(member.getBlockPos(), member.getBlockState().getBlock());
            any = true;
        }
        syncSoon = false;
        // lastSync moves only when something was sent, so after a quiet spell the next change goes
        // out at once.
        if (any) lastSync = now;
    }

    /**
     * Divides each fluid evenly across all members, rotating the remainder from one fluid to the
     * next so it does not always land on the same members.
     */
    void spread() {
        // Empty stacks are dropped first so that indexOf, getTanks and the handler's first-tank
        // drain never see a drained fluid.
        totals.removeIf(FluidStack::isEmpty);
        int count = members.size();
        List<List<FluidStack>> shares = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            shares.add(new ArrayList<>());
        }

        int handedOut = 0;
        for (FluidStack total : totals) {
            int each = total.getAmount() / count;
            int left = total.getAmount() % count;
            for (int i = 0; i < count; i++) {
                // floorMod keeps the rotated index in 0..count-1 when i is below handedOut. With 3
                // members, 7 of one fluid gives 3, 2, 2 and moves handedOut to 1; 5 of the next
                // fluid then gives 1, 2, 2 and moves handedOut back to 0.
                int amount = each + (Math.floorMod(i - handedOut, count) < left ? 1 : 0);
                if (amount > 0) shares.get(i).add(total.copyWithAmount(amount));
            }
            handedOut = (handedOut + left) % count;
        }

        for (int i = 0; i < count; i++) {
            // syncSoon is raised as soon as any member reports a change from setShare.
            syncSoon |= members.get(i).setShare(shares.get(i));
        }
    }

    private FluidStack drain(int index, int maxAmount, IFluidHandler.FluidAction action) {
        FluidStack total = totals.get(index);
        int amount = Math.min(maxAmount, total.getAmount());
        FluidStack drained = total.copyWithAmount(amount);

        // A simulated drain returns a copy and leaves the total untouched.
        if (action.execute() && amount > 0) {
            total.shrink(amount);
            // When a fluid runs out the tank list shrinks, so a prompt sync is requested.
            if (total.isEmpty()) syncSoon = true;
            spread();
        }

        return drained;
    }

    /**
     * The part of the drain at this position covered by the group-wide range from {@code from} to
     * {@code to}, as fractions of the block along the group's axis.
     */
    public float[] stripWithin(BlockPos pos, float from, float to) {
        return slices.within(axis == Direction.Axis.X ? pos.getX() : pos.getZ(), from, to);
    }

    /** The long axis of the group footprint. */
    public Direction.Axis getAxis() {
        return axis;
    }

    /**
     * The group fluid handler, with a tank per fluid held. Filling and draining work only on a
     * valid group on the server.
     */
    private class Handler implements IFluidHandler {
        @Override
        public int getTanks() {
            // An empty group still reports one empty tank.
            return Math.max(1, getContents().size());
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            List<FluidStack> contents = getContents();
            return tank < contents.size() ? contents.get(tank) : FluidStack.EMPTY;
        }

        @Override
        public int getTankCapacity(int tank) {
            return getCapacity();
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return true;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (resource.isEmpty() || !valid) return 0;
            int room = Math.min(resource.getAmount(), getCapacity() - getTotalAmount());
            // Simulations report the room left, floored at 0. On the client an execute call
            // reports the same room but adds nothing.
            if (action.simulate() || room <= 0 || clientSide()) return Math.max(0, room);
            return LivestockDrainGroup.this.fill(resource.copyWithAmount(room));
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            int index = indexOf(totals, resource);
            if (index < 0 || !valid || clientSide()) return FluidStack.EMPTY;
            return LivestockDrainGroup.this.drain(index, resource.getAmount(), action);
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            if (totals.isEmpty() || !valid || clientSide()) return FluidStack.EMPTY;
            // Without a requested fluid, draining takes from the first fluid in the total.
            return LivestockDrainGroup.this.drain(0, maxDrain, action);
        }
    }

    /**
     * Maps a fraction of the group's fluid to a position along its axis, weighting each row of
     * drains by how many drains it holds, with both ends of the run inset by a wall.
     */
    private static class Slices {
        /** Inset at each end of the run, as a fraction of a block. */
        private static final float WALL = 0.125F;

        private final int first;
        /**
         * The number of drains in each row along the axis, indexed from first.
         */
        private final int[] widths;
        private final float total;

        Slices(List<LivestockDrainBlockEntity> members, Direction.Axis axis) {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (LivestockDrainBlockEntity member : members) {
                int along = axis.choose(member.getBlockPos().getX(), 0, member.getBlockPos().getZ());
                min = Math.min(min, along);
                max = Math.max(max, along);
            }
            this.first = min;
            widths = new int[max - min + 1];

            for (LivestockDrainBlockEntity member : members)
                widths[axis.choose(member.getBlockPos().getX(), 0, member.getBlockPos().getZ()) - min]++;

            float sum = 0;
            // Each row weighs its drain count times its length. With rows of 1, 2 and 1 drains the
            // lengths are 0.875, 1 and 0.875, for a total of 3.75.
            for (int row = 0; row < widths.length; row++) sum += widths[row] * length(row);
            total = sum;
        }

        /** The length of a row along the run, nudged in from the wall at both ends of the line. */
        private float length(int row) {
            float start = row == 0 ? WALL : 0;
            float end = row == widths.length - 1 ? 1 - WALL : 1;
            return end - start;
        }

        /** The offset along the group reached by a given fraction of its area. */
        private float position(float fraction) {
            // With that total, a fraction of 0.5 is an area of 1.875. Row 0 uses 0.875 and row 1
            // is reached with 1.0 left, giving 1 + 0.5 = 1.5.
            float area = Mth.clamp(fraction, 0, 1) * total;
            for (int row = 0; row < widths.length; row++) {
                float rowArea = widths[row] * length(row);
                // The last row takes whatever area remains. The zero check guards the division for
                // a row with no drains.
                if (area <= rowArea || row == widths.length - 1)
                    return row + (row == 0 ? WALL : 0) + (rowArea == 0 ? 0 : Math.min(area / rowArea, 1) * length(row));

                area -= rowArea;
            }
            return widths.length;
        }

        /** The covered part of the row at this position, as fractions across the block. */
        float[] within(int along, float from, float to) {
            // Offsets count from the row at first, so for the row at first + 1 a position of 1.5
            // maps to 0.5 across that block.
            float offset = along - first;
            return new float[] {
                    Mth.clamp(position(from) - offset, 0, 1),
                    Mth.clamp(position(to) - offset, 0, 1)
            };
        }
    }
}
