package com.ixnenix.createrancher.content.grate;

import com.ixnenix.createrancher.index.ItemRegistry;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.content.kinetics.belt.BeltSlope;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.client.model.data.ModelProperty;

/**
 * Grates laid on flat middle belt segments: placing, plating, removing and dropping them, and
 * the shapes they add to the belt.
 */
public class BeltGrates {

    /**
     * How far items sink into a grated belt, in blocks.
     */
    public static final float BELT_DROP = 0.25f;
    /** Belt shapes combined with grate shapes, keyed by shape identity. */
    private static final Map<ShapePair, VoxelShape> COMBINED = new ConcurrentHashMap<>();
    /** Indexed by [hitbox][along X][open ends]. */
    private static final VoxelShape[][][] GRATE_SHAPES = new VoxelShape[2][2][4];

    static {
        // Every shape is built once up front, so grateShape only indexes the array.
        for (int hitbox = 0; hitbox < 2; hitbox++)
            for (int alongX = 0; alongX < 2; alongX++)
                for (int ends = 0; ends < 4; ends++) {
                    // an end without a grated neighbour stops 3px short of the block edge
                    double from = (ends & 1) != 0 ? 3 : 0;
                    double to = (ends & 2) != 0 ? 13 : 16;
                    // hit boxes span the full width, render boxes sit 1px in from each side
                    double side = hitbox == 1 ? 0 : 1;
                    // The grate is a 1px sheet at height 13–14px, long along the belt's axis.
                    GRATE_SHAPES[hitbox][alongX][ends] = alongX == 1
                            ? Block.box(from, 13, side, to, 14, 16 - side)
                            : Block.box(side, 13, from, 16 - side, 14, to);
                }
    }

    public static final ModelProperty<Integer> GRATED_CASING_PROPERTY = new ModelProperty<>();

    /**
     * Only flat middle segments qualify. Start and end parts and sloped belts are refused.
     */
    public static boolean canHoldGrate(BlockState state) {
        return AllBlocks.BELT.has(state)
                && state.getValue(BeltBlock.SLOPE) == BeltSlope.HORIZONTAL
                && state.getValue(BeltBlock.PART) == BeltPart.MIDDLE;
    }

    public static boolean isGrated(BlockGetter level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        // Every BeltBlockEntity is expected to implement GratedBelt; the cast fails otherwise.
        return be instanceof BeltBlockEntity && ((GratedBelt) be).createrancher$isGrated();
    }

    public static boolean isGrated(BeltBlockEntity belt) {
        return ((GratedBelt) belt).createrancher$isGrated();
    }

    /** The metal this belt's grate is finished in. */
    public static GrateMetal getMetal(BeltBlockEntity belt) {
        return ((GratedBelt) belt).createrancher$getGrateMetal();
    }

    /** Places a grate. Returns whether one was placed (the caller then consumes the item). */
    public static boolean placeGrate(Level level, BlockPos pos) {
        if (!canHoldGrate(level.getBlockState(pos)))
            return false;
        // A segment holds at most one grate, so a second placement is refused.
        if (!(level.getBlockEntity(pos) instanceof BeltBlockEntity belt) || isGrated(belt))
            return false;

        setGrated(belt, true);
        level.playSound(null, pos, SoundEvents.CHAIN_PLACE, SoundSource.BLOCKS, 1, 1.1f);
        return true;
    }

    /** Pulls a grate out and hands back its parts — the grate item, and the nugget if it was plated — empty if there was none. */
    public static List<ItemStack> removeGrate(Level level, BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof BeltBlockEntity belt) || !isGrated(belt))
            return List.of();

        List<ItemStack> removed = new ArrayList<>();
        // The returned list always holds the grate item first, then the nugget if the grate was
        // plated.
        removed.add(ItemRegistry.ITEM_GRATE.asStack());
        Item nugget = getMetal(belt).getNugget();
        if (nugget != null)
            removed.add(new ItemStack(nugget));
        ((GratedBelt) belt).createrancher$setGrateMetal(GrateMetal.PLAIN);
        setGrated(belt, false);
        level.playSound(null, pos, SoundEvents.CHAIN_BREAK, SoundSource.BLOCKS, 1, 1.1f);
        return removed;
    }

    /** Plates a grate with {@code metal} — returns the metal it had before, {@code null} if it couldn't be plated. */
    @Nullable
    public static GrateMetal plateGrate(Level level, BlockPos pos, GrateMetal metal) {
        // Re-plating with the same metal is refused, so the caller keeps its nugget.
        if (!(level.getBlockEntity(pos) instanceof BeltBlockEntity belt) || !isGrated(belt) || getMetal(belt) == metal)
            return null;

        GrateMetal before = getMetal(belt);
        ((GratedBelt) belt).createrancher$setGrateMetal(metal);
        belt.setChanged();
        belt.sendData();
        // Copper and brass both use the copper sound; only iron uses the chain sound.
        level.playSound(null, pos, metal == GrateMetal.IRON ? SoundEvents.CHAIN_PLACE : SoundEvents.COPPER_PLACE,
                SoundSource.BLOCKS, 1, 1.3f);
        return before;
    }

    private static void setGrated(BeltBlockEntity belt, boolean grated) {
        ((GratedBelt) belt).createrancher$setGrated(grated);
        belt.setChanged();
        belt.sendData();
    }

    public static void dropGrate(Level level, BlockPos pos) {
        // On an ungrated segment this drops nothing, so repeat visits are harmless.
        for (ItemStack stack : removeGrate(level, pos))
            Block.popResource(level, pos, stack);
    }

    /**
     * Drops the grate of the broken belt segment and of every segment chained to it, walking the
     * belt in both directions.
     */
    public static void dropChainGrates(Level level, BlockPos brokenPos, BlockState brokenState) {
        dropGrate(level, brokenPos);
        for (boolean forward : new boolean[]{true, false}) {
            BlockPos pos = BeltBlock.nextSegmentPosition(brokenState, brokenPos, forward);
            // At most 1000 segments are walked in each direction, which bounds the walk if the
            // chain loops.
            int limit = 1000;
            BlockState state;
            for (; pos != null && limit-- > 0; pos = BeltBlock.nextSegmentPosition(state, pos, forward)) {
                state = level.getBlockState(pos);
                // The walk stops at the first block that is no longer a belt, or where
                // nextSegmentPosition returns null.
                if (!AllBlocks.BELT.has(state))
                    break;
                dropGrate(level, pos);
            }
        }
    }

    /** Whether the belt next to this one on the given side is grated. */
    public static boolean isNeighbourGrated(BlockGetter level, BlockPos pos, Direction side) {
        return isGrated(level, pos.relative(side));
    }

    public static VoxelShape withGrate(VoxelShape belt, VoxelShape grate) {
        // Past 4096 entries the whole cache is dropped and rebuilt on demand.
        if (COMBINED.size() > 4096)
            COMBINED.clear(); // a shape-change storm can't grow the cache forever
        // computeIfAbsent on the concurrent map lets shape queries from different threads share
        // entries.
        return COMBINED.computeIfAbsent(new ShapePair(belt, grate), pair -> Shapes.or(pair.belt, pair.grate));
    }

    /** Matched by identity. */
    private record ShapePair(VoxelShape belt, VoxelShape grate) {
        @Override
        public boolean equals(Object other) {
            // Only the very same shape objects hit the cache; an equal but separately built shape
            // is a miss.
            return other instanceof ShapePair pair && pair.belt == belt && pair.grate == grate;
        }

        @Override
        public int hashCode() {
            return 31 * System.identityHashCode(belt) + System.identityHashCode(grate);
        }
    }

    /** The grate on this belt, as raw boxes, or an empty shape. */
    public static VoxelShape grateShape(BlockGetter level, BlockPos pos, BlockState state, boolean hitbox) {
        if (!canHoldGrate(state) || !isGrated(level, pos))
            return Shapes.empty();

        Direction.Axis axis = state.getValue(BeltBlock.HORIZONTAL_FACING).getAxis();
        Direction start = Direction.fromAxisAndDirection(axis, Direction.AxisDirection.NEGATIVE);

        // A bit is set where that neighbour is not grated, shortening the grate on that end. For
        // example, along X with only the +X neighbour grated, ends = 0b01 gives 3..16.
        int ends = (isNeighbourGrated(level, pos, start) ? 0b00 : 0b01)
                | (isNeighbourGrated(level, pos, start.getOpposite()) ? 0b00 : 0b10);

        return GRATE_SHAPES[hitbox ? 1 : 0][axis == Direction.Axis.X ? 1 : 0][ends];
    }

    /**
     * The ends of this belt whose casing slopes: bit 1 for the negative end, bit 2 for the
     * positive end, set where the neighbour is an ungrated belt with a casing.
     */
    public static int casingSlopes(BeltBlockEntity belt) {
        Level level = belt.getLevel();
        // A belt not yet in a level reports no slopes.
        if (level == null)
            return 0b00;

        Direction start = Direction.fromAxisAndDirection(belt.getBlockState().getValue(BeltBlock.HORIZONTAL_FACING).getAxis(), Direction.AxisDirection.NEGATIVE);
        int slopes = 0;
        if (casingSlopesTowards(level, belt.getBlockPos(), start))
            slopes |= 0b01;
        if (casingSlopesTowards(level, belt.getBlockPos(), start.getOpposite()))
            slopes |= 0b10;
        return slopes;
    }

    /** Whether the neighbour on this side is an ungrated belt with a casing. */
    private static boolean casingSlopesTowards(Level level, BlockPos pos, Direction side) {
        // A non-belt neighbour also counts as ungrated, but it fails the BeltBlockEntity check.
        return !isNeighbourGrated(level, pos, side) && level.getBlockEntity(pos.relative(side)) instanceof BeltBlockEntity neighbour
                && neighbour.casing != BeltBlockEntity.CasingType.NONE;
    }
}
