/*
 * Builds augers that join with neighbouring augers into runs along an axis and, when upright, into
 * 45° slopes that climb one block up and one block across per step. Each state carries an axis, a
 * slope, a part saying which ends are linked, and a trim saying which ends of a straight upright
 * piece meet a slope. Placement seeds a slope, then shaped works out slope, part and trim from the
 * world. updateShape refreshes part and trim when a direct neighbour changes, while onPlace and
 * onRemove schedule ticks on the diagonal neighbours, and each tick reruns shaped. Outline and
 * collision shapes come from static tables, and rotate, mirror and transform carry axis, slope,
 * part and trim through turning and mirroring.
 */
package com.ixnenix.createrancher.content.auger;

import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.simibubi.create.AllShapes;
import com.simibubi.create.api.contraption.transformable.TransformableBlock;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.logistics.chute.ChuteShapes;
import com.simibubi.create.foundation.block.IBE;

import java.util.Locale;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AugerBlock extends KineticBlock implements IBE<AugerBlockEntity>, TransformableBlock {

    /** Which piece of a run of linked augers this is. */
    public static enum Part implements StringRepresentable {

        SINGLE, // Linked on neither side.
        BOTTOM, // Linked only onwards.
        MIDDLE, // Linked on both sides.
        TOP;    // Linked only back.

        /**
         * The first argument says whether the piece is linked back and the second whether it is
         * linked onwards; for example (true, false) gives TOP, the piece at the positive end of a
         * run with a neighbour behind it.
         */
        public static Part of(boolean augerBelow, boolean augerAbove) {
            return augerBelow ? augerAbove ? MIDDLE : TOP : augerAbove ? BOTTOM : SINGLE;
        }

        /**
         * True for pieces with nothing linked onwards, which get the rim at the positive end in
         * SHAPES.
         */
        public boolean isTop() {
            return this == SINGLE || this == TOP;
        }

        /**
         * True for pieces with nothing linked back, which get the rim at the negative end in
         * SHAPES.
         */
        public boolean isBottom() {
            return this == SINGLE || this == BOTTOM;
        }

        /**
         * Used when a piece is turned end to end: TOP and BOTTOM swap, while SINGLE and MIDDLE,
         * which read the same from either end, stay.
         */
        public Part flipped() {
            return this == TOP ? BOTTOM : this == BOTTOM ? TOP : this;
        }

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * How an upright auger leans: straight, or starting, running along or
     * ending a 45° slope that rises towards the named side.
     */
    public static enum Slope implements StringRepresentable {

        /**
         * NONE alone has neither kind nor direction; every other constant pairs one Kind with one
         * horizontal Direction, which is the pair that of searches on.
         */
        NONE(null, null),
        START_NORTH(Kind.START, Direction.NORTH),
        START_SOUTH(Kind.START, Direction.SOUTH),
        START_WEST(Kind.START, Direction.WEST),
        START_EAST(Kind.START, Direction.EAST),
        DIAGONAL_NORTH(Kind.DIAGONAL, Direction.NORTH),
        DIAGONAL_SOUTH(Kind.DIAGONAL, Direction.SOUTH),
        DIAGONAL_WEST(Kind.DIAGONAL, Direction.WEST),
        DIAGONAL_EAST(Kind.DIAGONAL, Direction.EAST),
        END_NORTH(Kind.END, Direction.NORTH),
        END_SOUTH(Kind.END, Direction.SOUTH),
        END_WEST(Kind.END, Direction.WEST),
        END_EAST(Kind.END, Direction.EAST);

        /**
         * START is an upright piece whose next piece sits one up and one across, DIAGONAL is a
         * piece on the slope with diagonal links both ways, and END is a piece whose previous
         * piece lies one down and one back.
         */
        public enum Kind {
            START, DIAGONAL, END
        }

        @Nullable public final Kind kind;
        @Nullable public final Direction towards;

        private Slope(@Nullable Kind kind, @Nullable Direction towards) {
            this.kind = kind;
            this.towards = towards;
        }

        /**
         * Finds the constant by a linear scan over values(); a pair with no matching constant,
         * such as a kind with a null direction, falls back to NONE, and so does (null, null).
         */
        public static Slope of(@Nullable Kind kind, @Nullable Direction towards) {
            for (Slope slope : values())
                if (slope.kind == kind && slope.towards == towards)
                    return slope;

            return NONE;
        }

        /** Whether the previous piece lies diagonally below this one. */
        public boolean fromDiagonal() {
            return kind == Kind.DIAGONAL || kind == Kind.END;
        }

        /** Whether the next piece lies diagonally above this one. */
        public boolean toDiagonal() {
            return kind == Kind.START || kind == Kind.DIAGONAL;
        }

        /**
         * Throws a NullPointerException with a message for NONE, so call it only on a sloped
         * piece.
         */
        public Direction leaning() {
            return Objects.requireNonNull(towards, "a straight auger doesn't lean");
        }

        /**
         * NONE has no direction and is returned unchanged; otherwise the kind is kept and only the
         * lean turns, so START_NORTH under CLOCKWISE_90 becomes START_EAST.
         */
        public Slope rotated(Rotation rotation) {
            return towards == null ? this : of(kind, rotation.rotate(towards));
        }

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** Which ends of an upright piece meet a slope. */
    public static enum Trim implements StringRepresentable {

        NONE, BOTTOM, TOP, BOTH;

        /**
         * Takes the ends in the same order as the accessors: (true, false) gives BOTTOM.
         */
        public static Trim of(boolean bottom, boolean top) {
            return bottom ? top ? BOTH : BOTTOM : top ? TOP : NONE;
        }

        public boolean bottom() {
            return this == BOTTOM || this == BOTH;
        }

        public boolean top() {
            return this == TOP || this == BOTH;
        }

        /**
         * Swaps the two ends by passing top and bottom back in reverse order, so BOTTOM and TOP
         * trade places while NONE and BOTH stay.
         */
        public Trim flipped() {
            return of(top(), bottom());
        }

        @Override
        public String getSerializedName() {
            return name().toLowerCase();
        }
    }

    /**
     * These four properties are added in createBlockStateDefinition; AXIS reuses the vanilla axis
     * property.
     */
    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.AXIS;
    public static final EnumProperty<Slope> SLOPE = EnumProperty.create("slope", Slope.class);
    public static final EnumProperty<Trim> TRIM = EnumProperty.create("trim", Trim.class);

    /** Length of the diagonal of a unit square. */
    public static final float DIAGONAL_LENGTH = (float) Math.sqrt(2d);

    /** Offset that centres seven pixels stretched along the diagonal within a block. */
    public static final float DIAGONAL_SHIFT = (16 - 7 * DIAGONAL_LENGTH) / 2;

    /**
     * Indexed by axis ordinal and Part ordinal, filled once in the static block below.
     */
    private static final VoxelShape[][] SHAPES = new VoxelShape[3][Part.values().length];
    /**
     * Indexed by Slope.Kind ordinal and the horizontal direction's 2D data value, 0 to 3;
     * SLOPED_COLLISION holds the same shapes cut down by the chute collision mask.
     */
    private static final VoxelShape[][] SLOPED = new VoxelShape[3][4];
    private static final VoxelShape[][] SLOPED_COLLISION = new VoxelShape[3][4];

    static {
        for (Direction.Axis axis : Direction.Axis.values()) {
            for (Part part : Part.values()) {
                // The shaft, with a full-width rim at each end of the run.
                VoxelShape shape = box(axis, 1, 0, 15, 16);
                // Top ends get a 2-pixel full-width rim from 14 to 16 along the axis and bottom
                // ends one from 0 to 2, so a SINGLE piece gets both rims and a MIDDLE piece
                // neither.
                if (part.isTop())
                    shape = Shapes.or(shape, box(axis, 0, 14, 16, 16));
                if (part.isBottom())
                    shape = Shapes.or(shape, box(axis, 0, 0, 16, 2));
                SHAPES[axis.ordinal()][part.ordinal()] = shape;
            }
        }

        // Every pairing of kind and horizontal direction gets an entry, which matches the lookup
        // in getShape and getCollisionShape for any slope other than NONE.
        for (Slope.Kind kind : Slope.Kind.values())
            for (Direction towards : Direction.Plane.HORIZONTAL) {
                VoxelShape shape = slopedShape(kind, towards);
                SLOPED[kind.ordinal()][towards.get2DDataValue()] = shape;
                SLOPED_COLLISION[kind.ordinal()][towards.get2DDataValue()] =
                    Shapes.joinUnoptimized(ChuteShapes.COLLISION_MASK, shape, BooleanOp.AND);
            }
    }

    /** A box along the given axis: lo and hi across it, start and end along it. */
    private static VoxelShape box(Direction.Axis axis, double lo, double start, double hi, double end) {
        // Maps the local across and along coordinates onto world axes; for X, start and end become
        // the x range and lo and hi the y and z ranges, so box(X, 1, 0, 15, 16) is a shaft 14
        // pixels thick running the full length in x.
        return switch (axis) {
            case X -> Block.box(start, lo, lo, end, hi, hi);
            case Y -> Block.box(lo, start, lo, hi, end, hi);
            case Z -> Block.box(lo, lo, start, hi, hi, end);
        };
    }

    /**
     * START fills the whole block, DIAGONAL uses Create's chute slope for the direction, and END
     * is a full block joined with that slope, clipped by the chute intersection mask.
     */
    private static VoxelShape slopedShape(Slope.Kind kind, Direction towards) {
        return switch (kind) {
            case START -> Shapes.block();
            case DIAGONAL -> AllShapes.CHUTE_SLOPE.get(towards);
            case END -> Shapes.joinUnoptimized(
                ChuteShapes.INTERSECTION_MASK,
                Shapes.or(Shapes.block(), AllShapes.CHUTE_SLOPE.get(towards)),
                BooleanOp.AND);
        };
    }

    public AugerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default is an upright, straight, unlinked piece with no trim, which
        // getStateForPlacement starts from.
        registerDefaultState(
            defaultBlockState()
                .setValue(PART, Part.SINGLE)
                .setValue(AXIS, Direction.Axis.Y)
                .setValue(SLOPE, Slope.NONE)
                .setValue(TRIM, Trim.NONE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder.add(PART, AXIS, SLOPE, TRIM));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level world = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Direction face = context.getClickedFace();

        // Placed against the side of a block that sits over an upright auger, continue a slope off it.
        if (face.getAxis().isHorizontal()
            && !context.isSecondaryUseActive()
            && canRiseFrom(world, pos.below().relative(face.getOpposite()), face, true)) {
            // Sneaking skips this branch. Example: clicking the east face of the block above an
            // upright auger at (0,0,0) places this piece at (1,1,0) as END_EAST. With placing
            // true, the lean is accepted even though no slope rises from the auger yet, since the
            // new piece is not in the world while its state is being chosen.
            return shaped(defaultBlockState().setValue(SLOPE, Slope.of(Slope.Kind.END, face)), world, pos, true);
        }
        // Otherwise the piece runs along the axis of the clicked face, and shaped may still make
        // an upright one a START if a sloped piece already leans off this spot.
        return shaped(defaultBlockState().setValue(AXIS, face.getAxis()), world, pos, false);
    }

    /** Whether a slope towards the given side may rise off the auger at {@code fromPos}. */
    private static boolean canRiseFrom(BlockGetter world, BlockPos fromPos, Direction towards, boolean placing) {
        BlockState from = world.getBlockState(fromPos);
        // Only an upright auger can carry a slope.
        if (!(from.getBlock() instanceof AugerBlock) || axisOf(from) != Direction.Axis.Y)
            return false;
        Slope slope = slopeOf(from);
        // A piece already on the slope can only keep rising in the direction it leans.
        if (slope.fromDiagonal())
            return slope.towards == towards;
        // A straight piece may feed only the slope that already rises off it, as startsTowards
        // finds it; if none rises yet, the check passes only during placement.
        Direction rising = startsTowards(world, fromPos);
        return rising == towards || placing && rising == null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
        // Nothing may stay right under a piece that comes off a diagonal.
        BlockState above = world.getBlockState(pos.above());
        return !(above.getBlock() instanceof AugerBlock) || !slopeOf(above).fromDiagonal();
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbourState,
        LevelAccessor world, BlockPos pos, BlockPos neighbourPos) {
        // Only part and trim are refreshed here, as updateShape hears only from the six direct
        // neighbours; the slope is recomputed in tick.
        return withPart(state, world, pos);
    }

    @Override
    public void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.onPlace(state, world, pos, oldState, isMoving);
        // Rechecks only when the block is new here or its slope changed, so a change of part or
        // trim alone schedules no further ticks.
        if (oldState.getBlock() != state.getBlock() || slopeOf(oldState) != slopeOf(state))
            recheckAround(world, pos, false);
    }

    @Override
    public void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        IBE.onRemove(state, world, pos, newState);
        // Only a change to another block counts. When the removal is part of a move, the six
        // direct neighbours are rechecked as well.
        if (!state.is(newState.getBlock()))
            recheckAround(world, pos, isMoving);
    }

    static void recheckAround(Level world, BlockPos pos, boolean beside) {
        // Slope links run one up or down and one across, which updateShape never reaches, so the
        // four blocks diagonally above and the four diagonally below are scheduled.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            recheck(world, pos.above().relative(side));
            recheck(world, pos.below().relative(side));
        }
        if (beside)
            for (Direction side : Direction.values())
                recheck(world, pos.relative(side));
    }

    static void recheck(Level world, BlockPos pos) {
        // Only augers are scheduled, and a tick already pending is not doubled, so many changes at
        // once give each piece a single recheck one tick later.
        if (world.getBlockState(pos).getBlock() instanceof AugerBlock augerBlock
            && !world.getBlockTicks().hasScheduledTick(pos, augerBlock))
            world.scheduleTick(pos, augerBlock, 1);
    }

    @Override
    protected void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
        // Recomputes the slope as well as part and trim. Block states are shared instances, so the
        // reference check spots any change, and only a changed state is written back through
        // Create's switchToBlockState.
        BlockState updated = shaped(state, world, pos);
        if (updated != state)
            KineticBlockEntity.switchToBlockState(world, pos, updated);
    }

    /** Works out where this part sits in the auger: its slope, and its part. */
    public static BlockState shaped(BlockState state, BlockGetter world, BlockPos pos) {
        // Used outside placement, so a slope is kept only if the piece it rises from still carries
        // it.
        return shaped(state, world, pos, false);
    }

    public static BlockState shaped(BlockState state, BlockGetter world, BlockPos pos, boolean placing) {
        // The slope is settled first, because withPart reads it to find the previous and next
        // positions.
        return withPart(state.setValue(SLOPE, slopeFor(state, world, pos, placing)), world, pos);
    }

    private static BlockState withPart(BlockState state, BlockGetter world, BlockPos pos) {
        // A diagonal piece takes no trim, and its part comes from whether DIAGONAL pieces sit at
        // its previous and next spots rather than from a two-way link; for example a DIAGONAL
        // between a START below and an END above is SINGLE.
        if (slopeOf(state).kind == Slope.Kind.DIAGONAL)
            return state.setValue(TRIM, Trim.NONE).setValue(PART,
                Part.of(diagonalAt(world, previousPos(state, pos)), diagonalAt(world, nextPos(state, pos))));

        // Other pieces use the two-way link test in each direction.
        boolean back = linked(world, pos, state, false);
        boolean onwards = linked(world, pos, state, true);
        // Trim applies only to a straight upright piece: its bottom is trimmed when the linked
        // piece below is an END, and its top when the linked piece above is a START. slopeOf gives
        // NONE for non-auger states, whose null kind matches neither.
        boolean upright = slopeOf(state) == Slope.NONE && axisOf(state) == Direction.Axis.Y;

        Trim trim = Trim.of(
            upright && back && slopeOf(world.getBlockState(previousPos(state, pos))).kind == Slope.Kind.END,
            upright && onwards && slopeOf(world.getBlockState(nextPos(state, pos))).kind == Slope.Kind.START);

        return state.setValue(TRIM, trim).setValue(PART, Part.of(back, onwards));
    }

    private static boolean diagonalAt(BlockGetter world, BlockPos pos) {
        // True only for an auger whose slope is DIAGONAL; START and END neighbours don't count.
        BlockState there = world.getBlockState(pos);
        return there.getBlock() instanceof AugerBlock && slopeOf(there).kind == Slope.Kind.DIAGONAL;
    }

    private static Slope slopeFor(BlockState state, BlockGetter world, BlockPos pos, boolean placing) {
        // Only upright pieces may slope; an auger along X or Z is straight.
        if (axisOf(state) != Direction.Axis.Y)
            return Slope.NONE;

        Slope slope = slopeOf(state);
        // A piece that comes off a diagonal keeps its lean only while the piece one down and one
        // back can still rise towards it. It becomes DIAGONAL when the piece one up and one on
        // also comes off a diagonal the same way, and END otherwise. Example: with START_EAST at
        // (0,0,0), END_EAST at (1,1,0) and a new END_EAST placed at (2,2,0), the piece at (1,1,0)
        // turns DIAGONAL_EAST on its next tick.
        if (slope.fromDiagonal() && canRiseFrom(world, pos.below().relative(slope.towards.getOpposite()), slope.towards, placing)) {
            BlockState next = world.getBlockState(pos.above().relative(slope.towards));
            boolean onwards = next.getBlock() instanceof AugerBlock && slopeOf(next).fromDiagonal()
                && slopeOf(next).towards == slope.towards;
            return Slope.of(onwards ? Slope.Kind.DIAGONAL : Slope.Kind.END, slope.towards);
        }

        // Otherwise the piece is straight, or a START if a sloped piece already leans off it; a
        // DIAGONAL or END piece that loses its base ends up here too.
        Direction towards = startsTowards(world, pos);
        return towards == null ? Slope.NONE : Slope.of(Slope.Kind.START, towards);
    }

    /** The side towards which a sloped auger rises off this piece, if any. */
    @Nullable
    private static Direction startsTowards(BlockGetter world, BlockPos pos) {
        // Checks the four blocks one up and one across for an auger coming off a diagonal that
        // leans away from this spot; the first match in horizontal order is returned.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockState above = world.getBlockState(pos.above().relative(side));
            if (above.getBlock() instanceof AugerBlock && slopeOf(above).fromDiagonal() && slopeOf(above).towards == side)
                return side;
        }
        return null;
    }

    public static BlockPos nextPos(BlockState state, BlockPos pos) {
        // Along a slope the next piece is one up and one towards the lean; otherwise it is the
        // neighbour at the positive end of the axis, so an upright run goes from bottom to top.
        Slope slope = slopeOf(state);
        if (slope.toDiagonal())
            return pos.above().relative(slope.towards);
        return pos.relative(Direction.fromAxisAndDirection(axisOf(state), Direction.AxisDirection.POSITIVE));
    }

    public static BlockPos previousPos(BlockState state, BlockPos pos) {
        Slope slope = slopeOf(state);
        // Mirror of nextPos: one down and one back for pieces that come off a diagonal, else the
        // neighbour at the negative end of the axis.
        if (slope.fromDiagonal())
            return pos.below().relative(slope.towards.getOpposite());
        return pos.relative(Direction.fromAxisAndDirection(axisOf(state), Direction.AxisDirection.NEGATIVE));
    }

    /** Locked together: the neighbour in that way leads back to here. */
    public static boolean linked(BlockGetter world, BlockPos pos, BlockState state, boolean forwards) {
        // Both sides must agree, so the neighbour found this way has to point straight back here.
        // For example X augers at (0,0,0) and (1,0,0) link, since the second's previous spot is
        // (0,0,0); a Y auger at (1,0,0) would not, as its previous spot is (1,-1,0).
        BlockPos otherPos = forwards ? nextPos(state, pos) : previousPos(state, pos);
        BlockState other = world.getBlockState(otherPos);
        if (!(other.getBlock() instanceof AugerBlock))
            return false;
        BlockPos otherBack = forwards ? previousPos(other, otherPos) : nextPos(other, otherPos);
        return otherBack.equals(pos);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        Slope slope = slopeOf(state);
        // A sloped piece's shape depends only on its kind and lean, not on its part; straight
        // pieces use the axis and part table.
        if (slope != Slope.NONE)
            return SLOPED[slope.kind.ordinal()][slope.towards.get2DDataValue()];
        return SHAPES[axisOf(state).ordinal()][state.getValue(PART).ordinal()];
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        Slope slope = slopeOf(state);
        // Sloped pieces collide with their shape cut by the chute collision mask; straight ones
        // collide with their outline shape.
        if (slope != Slope.NONE)
            return SLOPED_COLLISION[slope.kind.ordinal()][slope.towards.get2DDataValue()];
        return getShape(state, world, pos, context);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Turns the axis' positive end rather than the axis, so a half turn can flip part and
        // trim: an X auger turned CLOCKWISE_180 has its positive end facing west, keeps axis X,
        // and swaps TOP and BOTTOM.
        Direction positive = Direction.fromAxisAndDirection(axisOf(state), Direction.AxisDirection.POSITIVE);
        return reoriented(state, rotation.rotate(positive)).setValue(SLOPE, slopeOf(state).rotated(rotation));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // The positive end is mirrored the same way, so a mirror that swaps east and west turns an
        // X piece end to end; the lean of a slope is mirrored too.
        Direction positive = Direction.fromAxisAndDirection(axisOf(state), Direction.AxisDirection.POSITIVE);
        Slope slope = slopeOf(state);
        if (slope != Slope.NONE)
            slope = Slope.of(slope.kind, mirror.mirror(slope.towards));
        return reoriented(state, mirror.mirror(positive)).setValue(SLOPE, slope);
    }

    @Override
    public BlockState transform(BlockState state, StructureTransform transform) {
        Slope slope = slopeOf(state);
        if (slope != Slope.NONE) {
            // Rotated about a horizontal axis, a slope can't be kept, so the piece straightens
            boolean tipped = transform.rotationAxis != null && transform.rotationAxis != Direction.Axis.Y
                && transform.rotation != Rotation.NONE;
            // Turning about the vertical axis keeps the slope, with its lean mirrored first and
            // then rotated, the same order positiveEndAfter uses for the axis.
            state = state.setValue(SLOPE, tipped ? Slope.NONE
                : Slope.of(slope.kind, transform.rotateFacing(transform.mirrorFacing(slope.towards))));
        }
        return reoriented(state, positiveEndAfter(axisOf(state), transform));
    }

    /** Where an axis' positive end points once the transform has been through with it. */
    static Direction positiveEndAfter(Direction.Axis axis, StructureTransform transform) {
        // For example an upright piece tipped 180° about X has UP turned to DOWN, so reoriented
        // keeps axis Y and flips part and trim.
        return transform.rotateFacing(transform.mirrorFacing(
            Direction.fromAxisAndDirection(axis, Direction.AxisDirection.POSITIVE)));
    }

    private static BlockState reoriented(BlockState state, Direction positiveEnd) {
        // Beyond the axis, only the sign of the direction matters, through the flip below.
        state = state.setValue(AXIS, positiveEnd.getAxis());
        // Turned end to end, the bottom and top ends swap
        if (positiveEnd.getAxisDirection() == Direction.AxisDirection.NEGATIVE)
            state = state.setValue(PART, state.getValue(PART).flipped()).setValue(TRIM, state.getValue(TRIM).flipped());
        return state;
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        // The shaft turns about the auger's own axis whatever its slope.
        return axisOf(state);
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Shaft faces are only the two ends along the axis; a DIAGONAL piece has neither vertical
        // face, a START lacks the top one and an END the bottom one.
        if (face.getAxis() != axisOf(state))
            return false;
        // An end that links diagonally has no shaft through its vertical face
        Slope slope = slopeOf(state);
        return (face != Direction.UP || !slope.toDiagonal()) && (face != Direction.DOWN || !slope.fromDiagonal());
    }

    @Override
    protected boolean areStatesKineticallyEquivalent(BlockState oldState, BlockState newState) {
        // A change of slope changes how the piece connects
        return super.areStatesKineticallyEquivalent(oldState, newState)
            && slopeOf(oldState) == slopeOf(newState);
    }

    /** Falls back to upright for states without the property. */
    public static Direction.Axis axisOf(BlockState state) {
        return state.hasProperty(AXIS) ? state.getValue(AXIS) : Direction.Axis.Y;
    }

    public static Slope slopeOf(BlockState state) {
        // Gives NONE for states without the property, so it can be asked of any neighbour's state;
        // NONE has a null kind and matches no Kind.
        return state.hasProperty(SLOPE) ? state.getValue(SLOPE) : Slope.NONE;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Mobs never path through an auger, whatever its shape.
        return false;
    }

    @Override
    public Class<AugerBlockEntity> getBlockEntityClass() {
        return AugerBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends AugerBlockEntity> getBlockEntityType() {
        // The type is looked up in the registry on each call, so the registry must be filled
        // before this is asked.
        return BlockEntityRegistry.AUGER.get();
    }
}
