/*
 * Livestock drain blocks link with horizontally adjacent drains into areas, keeping four side
 * flags for the joins and four corner flags for diagonals. On placement, joinNeighbours picks the
 * joins by checking DrainArea fits and withCorners sets the corners. onPlace then runs joinAround,
 * which copies each choice onto the neighbour's facing side and refreshes corners over the 3x3
 * square. Later, updateShape drops sides that no longer face a drain, and
 * updateIndirectNeighbourShapes recomputes the corners of the four diagonal drains. Fluid use and
 * comparator output go through the block entity and its LivestockDrainGroup.
 */
package com.ixnenix.createrancher.content.drain;

import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;
import com.simibubi.create.foundation.fluid.FluidHelper;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Livestock Drain. Drains join their horizontal neighbours into an area; the joins are kept in the
 * side properties and the corner properties mark corners where all four surrounding drains are joined.
 *
 * @see LivestockDrainBlockEntity
 * @see LivestockDrainGroup
 */
public class LivestockDrainBlock extends Block implements IBE<LivestockDrainBlockEntity>, IWrenchable
{
    /**
     * These are vanilla's shared horizontal booleans; true means the drain reaches into that side
     * of its block.
     */
    public static final BooleanProperty NORTH = BlockStateProperties.NORTH;
    public static final BooleanProperty EAST = BlockStateProperties.EAST;
    public static final BooleanProperty SOUTH = BlockStateProperties.SOUTH;
    public static final BooleanProperty WEST = BlockStateProperties.WEST;
    /**
     * The corner flags are written only by withCorners, from cornerOpen for the matching pair of
     * sides.
     */
    public static final BooleanProperty NORTH_EAST = BooleanProperty.create("north_east");
    public static final BooleanProperty SOUTH_EAST = BooleanProperty.create("south_east");
    public static final BooleanProperty SOUTH_WEST = BooleanProperty.create("south_west");
    public static final BooleanProperty NORTH_WEST = BooleanProperty.create("north_west");
    /**
     * Only the four horizontal directions have entries, so side() gives null for UP or DOWN.
     */
    private static final Map<Direction, BooleanProperty> SIDES = Map.of(
            Direction.NORTH, NORTH, Direction.EAST, EAST, Direction.SOUTH, SOUTH, Direction.WEST, WEST);
    public LivestockDrainBlock(BlockBehaviour.Properties properties)
    {
        super(properties);
        // All eight flags start false, so a drain with no neighbours is an area of one block.
        registerDefaultState(defaultBlockState()
                .setValue(NORTH, false).setValue(EAST, false)
                .setValue(SOUTH, false).setValue(WEST, false)
                .setValue(NORTH_EAST, false).setValue(SOUTH_EAST, false)
                .setValue(SOUTH_WEST, false).setValue(NORTH_WEST, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<net.minecraft.world.level.block.Block, BlockState> builder)
    {
        super.createBlockStateDefinition(builder.add(NORTH, EAST, SOUTH, WEST, NORTH_EAST, SOUTH_EAST, SOUTH_WEST, NORTH_WEST));
    }

    public static boolean isDrain(BlockState state)
    {
        return state.getBlock() instanceof LivestockDrainBlock;
    }

    /** The side property for a horizontal direction. */
    public static BooleanProperty side(Direction horizontal)
    {
        return SIDES.get(horizontal);
    }

    /** Whether {@code state} is a drain that reaches into {@code face} of its block. */
    public static boolean joins(BlockState state, Direction face)
    {
        // The horizontal check comes before side(face), so the property lookup is never asked for
        // UP or DOWN.
        return isDrain(state) && face.getAxis().isHorizontal() && state.getValue(side(face));
    }

    /** {@code true} when {@code pos} and the block on the {@code face} side are two drains joined. */
    public static boolean joined(BlockGetter level, BlockPos pos, Direction face)
    {
        // A join counts only when both drains point at each other; a flag set on one side alone,
        // as before joinAround mirrors it, gives false.
        return joins(level.getBlockState(pos), face)
                && joins(level.getBlockState(pos.relative(face)), face.getOpposite());
    }

    /** Whether the corner between the two sides is open: both sides are set, and the two neighbours
     *  on those sides are each joined to the diagonal drain. */
    private static boolean cornerOpen(BlockState state, BlockGetter level, BlockPos pos, Direction northOrSouth, Direction eastOrWest)
    {
        // For a drain at the origin with NORTH and EAST set, the corner opens only when the north
        // drain joins the north-east drain eastward and the east drain joins it northward, closing
        // a ring of four joined drains.
        return state.getValue(side(northOrSouth)) && state.getValue(side(eastOrWest))
                && joined(level, pos.relative(northOrSouth), eastOrWest)
                && joined(level, pos.relative(eastOrWest), northOrSouth);
    }

    /** {@code state} with sides that face no drain cleared and its corner properties set from its neighbours' joins. */
    public static BlockState withCorners(BlockState state, BlockGetter level, BlockPos pos)
    {
        // This step only clears sides; it never sets one, so a new drain beside this one stays
        // unjoined until joinAround runs.
        for (Direction side : SIDES.keySet())
            if (!isDrain(level.getBlockState(pos.relative(side))))
                state = state.setValue(side(side), false);
        return state
                .setValue(NORTH_EAST, cornerOpen(state, level, pos, Direction.NORTH, Direction.EAST))
                .setValue(SOUTH_EAST, cornerOpen(state, level, pos, Direction.SOUTH, Direction.EAST))
                .setValue(SOUTH_WEST, cornerOpen(state, level, pos, Direction.SOUTH, Direction.WEST))
                .setValue(NORTH_WEST, cornerOpen(state, level, pos, Direction.NORTH, Direction.WEST));
    }

    /** {@code state} with each side joined to a neighbouring drain when that drain's area already
     *  contains the neighbour or fits with the area gathered so far. */
    public static BlockState joinNeighbours(BlockState state, BlockGetter level, BlockPos pos)
    {
        // The area starts as this one position and grows with each accepted neighbour area, so
        // each later side is checked against the union of earlier joins; the north, east, south,
        // west order gives earlier sides priority.
        DrainArea area = new DrainArea(pos);
        for (Direction side : Direction.Plane.HORIZONTAL)
        {
            BlockPos neighbour = pos.relative(side);
            boolean join = false;
            if (isDrain(level.getBlockState(neighbour)))
            {
                DrainArea other = DrainArea.of(level, neighbour);
                // A neighbour already inside the gathered area, reached through an earlier side,
                // is joined without the fit check; a null area from DrainArea.of never joins.
                join = other != null && (area.contains(neighbour) || area.fitsWith(other));
                if (join)
                    area.add(other);
            }
            // Every side is written, so flags already on the state are overwritten, and a side
            // with no drain becomes false.
            state = state.setValue(side(side), join);
        }
        return state;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context)
    {
        BlockState state = joinNeighbours(defaultBlockState(), context.getLevel(), context.getClickedPos());
        return withCorners(state, context.getLevel(), context.getClickedPos());
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState previous, boolean isMoving)
    {
        super.onPlace(state, level, pos, previous, isMoving);
        // onPlace also runs when joinAround rewrites a drain's state, so skipping drain-to-drain
        // changes stops that rewrite from starting joinAround again.
        if (!isDrain(previous))
            joinAround(level, pos);
    }

    /** {@code pos} and its neighbours made to match: the drain is joined onto its neighbours, the
     *  neighbours have their faces toward it set in kind, and the corners around it are refreshed. */
    static void joinAround(Level level, BlockPos pos)
    {
        BlockState state = level.getBlockState(pos);
        if (!isDrain(state))
            return;
        // All four sides are decided afresh, so joins that no longer fit can be dropped here as
        // well as added.
        BlockState joined = joinNeighbours(state, level, pos);
        // Block states are interned and setValue gives back the same instance when nothing
        // changes, so this identity check skips no-op writes; UPDATE_CLIENTS sends no neighbour
        // updates.
        if (joined != state)
            level.setBlock(pos, joined, Block.UPDATE_CLIENTS);
        for (Direction side : Direction.Plane.HORIZONTAL)
        {
            BlockPos neighbour = pos.relative(side);
            BlockState there = level.getBlockState(neighbour);
            // Each neighbour's facing side is forced to match this drain's choice either way. If
            // this drain picks EAST false, the east drain's WEST becomes false even if it was
            // true.
            if (isDrain(there) && there.getValue(side(side.getOpposite())) != joined.getValue(side(side)))
                level.setBlock(neighbour, there.setValue(side(side.getOpposite()), joined.getValue(side(side))), Block.UPDATE_CLIENTS);
        }
        // Corners come last, after every side write, because cornerOpen reads the sides of the
        // neighbouring drains.
        refreshCorners(level, pos);
    }

    /** Recomputes the sides and corners of the drain at {@code pos}, if it is one. */
    static void tidyJoins(Level level, BlockPos pos)
    {
        BlockState state = level.getBlockState(pos);
        if (!isDrain(state))
            return;
        // Unlike joinAround, this only clears sides and recomputes corners; it never adds a join.
        BlockState tidy = withCorners(state, level, pos);
        if (tidy != state)
            level.setBlock(pos, tidy, Block.UPDATE_CLIENTS);
    }

    /** Recomputes the corners of the drain at {@code pos} and of every drain among its eight neighbours. */
    static void refreshCorners(Level level, BlockPos pos)
    {
        // The x and z loops from -1 to 1 cover nine positions, pos included. A change here can
        // open or close a corner of any drain sharing a 2x2 square with pos.
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++)
            {
                BlockPos at = pos.offset(x, 0, z);
                BlockState there = level.getBlockState(at);
                if (isDrain(there))
                {
                    BlockState updated = withCorners(there, level, at);
                    if (updated != there)
                        level.setBlock(at, updated, Block.UPDATE_CLIENTS);
                }
            }
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbourState,
            LevelAccessor level, BlockPos pos, BlockPos neighbourPos)
    {
        // Sides are only cleared here when the neighbour stops being a drain; new joins come only
        // from joinAround.
        if (direction.getAxis().isHorizontal() && !isDrain(neighbourState))
            state = state.setValue(side(direction), false);
        return state;
    }

    // Diagonal drains depend on this block for their corners, so they are recomputed here.
    @Override
    protected void updateIndirectNeighbourShapes(BlockState state, LevelAccessor level, BlockPos pos, int flags, int count)
    {
        // A step of 2 visits only the offsets -1 and 1, so just the four diagonal cells are
        // checked.
        for (int x = -1; x <= 1; x += 2)
            for (int z = -1; z <= 1; z += 2)
            {
                BlockPos at = pos.offset(x, 0, z);
                BlockState there = level.getBlockState(at);
                if (isDrain(there))
                {
                    BlockState updated = withCorners(there, level, at);
                    if (updated != there)
                        level.setBlock(at, updated, flags & ~Block.UPDATE_NEIGHBORS, count);
                }
            }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
    {
        // The shape is a full cube whatever the joins are.
        return Shapes.block();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state,
            Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult)
    {
        // Emptying the held item into the drain is tried first and filling the item only when that
        // fails; if both fail, the default interaction goes ahead.
        return onBlockEntityUseItemOn(level, pos, drain ->
                FluidHelper.tryEmptyItemIntoBE(level, player, hand, stack, drain)
                || FluidHelper.tryFillItemFromBE(level, player, hand, stack, drain)
                ? ItemInteractionResult.SUCCESS
                : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean hasAnalogOutputSignal(BlockState state)
    {
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos)
    {
        // Without a drain block entity at pos the signal is 0.
        if (!(level.getBlockEntity(pos) instanceof LivestockDrainBlockEntity drain))
            return 0;
        LivestockDrainGroup group = drain.getGroup();
        int total = group.getTotalAmount();
        // Any non-empty group gives at least 1, and a full one gives 15; for example, 500 of a
        // capacity of 1000 gives 1 + floor(7.0) = 8.
        return total == 0 ? 0 : 1 + Mth.floor(14.0F * total / group.getCapacity());
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving)
    {
        // Removal goes through Create's IBE helper rather than the default Block handling.
        IBE.onRemove(state, level, pos, newState);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType path)
    {
        // Mob pathfinding never treats the drain as passable, whatever the path type.
        return false;
    }

    @Override
    public Class<LivestockDrainBlockEntity> getBlockEntityClass()
    {
        // IBE uses this class to check and cast the block entity found at a drain's position.
        return LivestockDrainBlockEntity.class;
    }

    @Override
    public net.minecraft.world.level.block.entity.BlockEntityType<? extends LivestockDrainBlockEntity> getBlockEntityType()
    {
        // The type comes from the mod's registry entry, so it can only be read after registration.
        return BlockEntityRegistry.LIVESTOCK_DRAIN.get();
    }
}
