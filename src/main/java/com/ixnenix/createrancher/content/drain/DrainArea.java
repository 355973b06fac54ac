/*
 * Collects a connected set of drain positions and the smallest x/z rectangle around them. of
 * flood-fills from one drain through horizontal joins. fitsWith tests whether two areas would
 * still fit within LIMIT merged, and add merges one into another, widening the bounds through
 * include.
 */
package com.ixnenix.createrancher.content.drain;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;

/**
 * The drains of one group, or of several about to be joined, with the bounds they cover. A group
 * may span at most 16 by 16 blocks, as LivestockDrainGroup keeps it.
 */
public class DrainArea {
    /**
     * Bounds must differ by less than this, so 16 blocks across (max − min = 15) fits.
     */
    public static final int LIMIT = 16;

    /**
     * Positions are stored immutable, so a mutable position passed in can't change later and
     * corrupt the set.
     */
    private final Set<BlockPos> drains = new HashSet<>();
    /**
     * Inclusive bounds of all drains, only ever widened.
     */
    private int minX, minZ, maxX, maxZ;

    public DrainArea(BlockPos pos) {
        drains.add(pos.immutable());
        minX = maxX = pos.getX();
        minZ = maxZ = pos.getZ();
    }

    /** The drains joined to the one at {@code pos}, or null when there is no drain there. */
    @Nullable
    public static DrainArea of(BlockGetter level, BlockPos pos) {
        if (!LivestockDrainBlock.isDrain(level.getBlockState(pos)))
            return null;
        DrainArea area = new DrainArea(pos);
        // Breadth-first search; the contains check queues each drain once, so loops in the network
        // still end.
        Deque<BlockPos> toVisit = new ArrayDeque<>();
        toVisit.add(pos);
        while (!toVisit.isEmpty()) {
            BlockPos at = toVisit.poll();
            for (Direction side : Direction.Plane.HORIZONTAL) {
                BlockPos next = at.relative(side);
                // joined decides whether the drain at this position connects on that side; only
                // horizontal sides are tried, so y never changes.
                if (LivestockDrainBlock.joined(level, at, side) && !area.contains(next)) {
                    area.include(next);
                    toVisit.add(next);
                }
            }
        }
        return area;
    }

    public boolean contains(BlockPos pos) {
        return drains.contains(pos);
    }

    /** Whether this area and {@code other} together stay within the 16 by 16 limit. */
    public boolean fitsWith(DrainArea other) {
        // For example x 0..9 and 6..15 gives 15 − 0 = 15 < 16 and fits; 0..9 with 7..16 gives 16
        // and doesn't.
        return Math.max(maxX, other.maxX) - Math.min(minX, other.minX) < LIMIT
                && Math.max(maxZ, other.maxZ) - Math.min(minZ, other.minZ) < LIMIT;
    }

    public void add(DrainArea other) {
        // Goes through include so the bounds grow with each added drain; positions already present
        // are ignored by the set.
        other.drains.forEach(this::include);
    }

    private void include(BlockPos pos) {
        drains.add(pos.immutable());
        minX = Math.min(minX, pos.getX());
        minZ = Math.min(minZ, pos.getZ());
        maxX = Math.max(maxX, pos.getX());
        maxZ = Math.max(maxZ, pos.getZ());
    }
}
