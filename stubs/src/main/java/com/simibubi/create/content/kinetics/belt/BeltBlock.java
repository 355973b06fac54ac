// Stand-in for Create's BeltBlock: one segment of a mechanical belt, with its slope, part and casing.
package com.simibubi.create.content.kinetics.belt;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BeltBlock extends HorizontalKineticBlock implements IBE<BeltBlockEntity> {
	public static final EnumProperty<BeltSlope> SLOPE = EnumProperty.create("slope", BeltSlope.class);
	public static final EnumProperty<BeltPart> PART = EnumProperty.create("part", BeltPart.class);
	public static final BooleanProperty CASING = BooleanProperty.create("casing");

	public BeltBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(SLOPE, BeltSlope.HORIZONTAL).setValue(PART, BeltPart.START)
			.setValue(CASING, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder.add(SLOPE, PART, CASING));
	}

	@Override
	public Direction.Axis getRotationAxis(BlockState state) {
		if (state.getValue(SLOPE) == BeltSlope.SIDEWAYS)
			return Direction.Axis.Y;
		return state.getValue(HORIZONTAL_FACING).getClockWise().getAxis();
	}

	/** Only the pulleys (ends and added shafts) take a shaft, on the faces along the rotation axis. */
	@Override
	public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
		if (state.getValue(SLOPE) == BeltSlope.VERTICAL || state.getValue(PART) == BeltPart.MIDDLE)
			return false;
		return face.getAxis() == getRotationAxis(state);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return BeltShapes.getShape(state);
	}

	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return BeltShapes.getCollisionShape(state);
	}

	/** Items landing on the belt are put on it; other entities are carried along by its speed. */
	@Override
	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
		if (level.isClientSide || !entity.isAlive())
			return;
		BeltBlockEntity belt = getBlockEntity(level, pos);
		if (belt == null)
			return;
		if (entity instanceof ItemEntity item) {
			if (entity.getDeltaMovement().y > 0)
				return;
			ItemStack remainder = belt.getItemHandler().insertItem(0, item.getItem().copy(), false);
			if (remainder.isEmpty())
				item.discard();
			else
				item.setItem(remainder);
			return;
		}
		BeltBlockEntity controller = belt.getControllerBE();
		if (controller == null || controller.getSpeed() == 0)
			return;
		Direction movement = belt.getMovementFacing();
		// Entities other than items only get a push of abs(speed)/480 per tick along the movement
		// direction; for example, 64 rpm adds about 0.133. Create instead tracks belt passengers
		// and moves them with its own movement handler.
		double push = Math.abs(controller.getSpeed()) / 480f;
		entity.setDeltaMovement(entity.getDeltaMovement().add(new Vec3(movement.getStepX(), 0, movement.getStepZ()).scale(push)));
	}

	/** A shaft put on a middle segment turns it into a pulley. */
	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
		InteractionHand hand, BlockHitResult hit) {
		// Only a shaft is handled here, while Create's belt also takes casings and lets an empty
		// hand take items off it.
		if (player.isShiftKeyDown() || !AllBlocks.SHAFT.isIn(stack) || state.getValue(PART) != BeltPart.MIDDLE
			|| state.getValue(SLOPE) == BeltSlope.VERTICAL)
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		if (!level.isClientSide) {
			KineticBlockEntity.switchToBlockState(level, pos, state.setValue(PART, BeltPart.PULLEY));
			if (!player.isCreative())
				stack.shrink(1);
		}
		return ItemInteractionResult.SUCCESS;
	}

	/** Breaking one segment breaks the whole belt; the controller drops what it carries. */
	@Override
	public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		if (state.getBlock() == newState.getBlock() || isMoving) {
			super.onRemove(state, level, pos, newState, isMoving);
			return;
		}
		IBE.onRemove(state, level, pos, newState);
		if (level.isClientSide)
			return;
		for (boolean forward : new boolean[] { true, false }) {
			BlockPos next = nextSegmentPosition(state, pos, forward);
			if (next != null && level.getBlockState(next).getBlock() instanceof BeltBlock)
				level.destroyBlock(next, false);
		}
	}

	@Nullable
	public PathType getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
		return PathType.RAIL;
	}

	/** The next segment's position along the belt (forward: towards the END), or null past an end. */
	@Nullable
	public static BlockPos nextSegmentPosition(BlockState state, BlockPos pos, boolean forward) {
		Direction direction = state.getValue(HORIZONTAL_FACING);
		BeltSlope slope = state.getValue(SLOPE);
		BeltPart part = state.getValue(PART);
		int offset = forward ? 1 : -1;
		if (part == BeltPart.END && forward || part == BeltPart.START && !forward)
			return null;
		if (slope == BeltSlope.VERTICAL)
			return pos.above(direction.getAxisDirection() == Direction.AxisDirection.POSITIVE ? offset : -offset);
		pos = pos.relative(direction, offset);
		if (slope != BeltSlope.HORIZONTAL && slope != BeltSlope.SIDEWAYS)
			return pos.above(slope == BeltSlope.UPWARD ? offset : -offset);
		return pos;
	}

	/** The positions of the belt through pos, from its START to its END. */
	public static List<BlockPos> getBeltChain(Level level, BlockPos pos) {
		// Walks back to the START before collecting, so any segment works as pos: on a
		// three-segment belt, the middle one gives [start, middle, end]. Create's getBeltChain
		// walks only forward from the position it is given, which its callers pass as the
		// controller.
		BlockPos start = pos;
		for (int limit = 1000; limit-- > 0;) {
			BlockState state = level.getBlockState(start);
			BlockPos previous = state.getBlock() instanceof BeltBlock ? nextSegmentPosition(state, start, false) : null;
			if (previous == null || !(level.getBlockState(previous).getBlock() instanceof BeltBlock))
				break;
			start = previous;
		}
		List<BlockPos> chain = new ArrayList<>();
		for (BlockPos current = start; current != null && chain.size() < 1000;) {
			BlockState state = level.getBlockState(current);
			if (!(state.getBlock() instanceof BeltBlock))
				break;
			chain.add(current);
			current = nextSegmentPosition(state, current, true);
		}
		return chain;
	}

	/** Links every segment of the belt through pos to its first segment, the controller. */
	public static void initBelt(Level level, BlockPos pos) {
		if (level == null || level.isClientSide)
			return;
		List<BlockPos> chain = getBeltChain(level, pos);
		for (int i = 0; i < chain.size(); i++)
			if (level.getBlockEntity(chain.get(i)) instanceof BeltBlockEntity belt) {
				belt.setController(chain.get(0));
				belt.index = i;
				belt.beltLength = chain.size();
				belt.setChanged();
				belt.sendData();
			}
	}

	@Override
	public Class<BeltBlockEntity> getBlockEntityClass() {
		return BeltBlockEntity.class;
	}

	@Override
	public BlockEntityType<? extends BeltBlockEntity> getBlockEntityType() {
		return AllBlockEntityTypes.BELT.get();
	}
}
