/*
 * Kinetic block for the mechanical fisher that leaves storage to MechanicalFisherBlockEntity and
 * turns around the vertical axis through its cog. During placement, the target that MachineTargets
 * holds for the placing item is read twice. First getStateForPlacement uses get to face the block
 * toward the target. Then setPlacedBy uses take and, on the server, passes the target to setSpot
 * and reports the link status. Using a net on the block inserts it, and an empty-hand use collects
 * catches, or returns the net while sneaking. Both placement and neighbour changes forward to
 * redstoneUpdate.
 */
package com.ixnenix.createrancher.content.fisher;

import com.ixnenix.createrancher.content.net.FishingNetItem;
import com.ixnenix.createrancher.content.target.MachineTargets;
import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ICogWheel;
import com.simibubi.create.foundation.block.IBE;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Fisher block that holds a {@link FishingNetItem}. Right-click collects catches,
 * sneak-right-click retrieves the net.
 */
public class MechanicalFisherBlock extends HorizontalKineticBlock implements IBE<MechanicalFisherBlockEntity>, ICogWheel {

	/** A full block with a recess cut into the top. */
	private static final VoxelShape SHAPE = Shapes.join(Shapes.block(), Block.box(2, 14, 2, 14, 16, 14), BooleanOp.ONLY_FIRST);

	public MechanicalFisherBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Reads the target chosen for the held item; setPlacedBy later retrieves it again with
		// take.
		BlockPos spot = MachineTargets.get(context.getPlayer(), context.getItemInHand());
		BlockPos pos = context.getClickedPos();
		Direction facing;
		// Only the horizontal offset counts. A spot straight above or below, or no spot at all,
		// falls back to the player's facing.
		if (spot != null && (spot.getX() != pos.getX() || spot.getZ() != pos.getZ())) {
			// getNearest picks the dominant axis. For example, a spot 3 blocks east and 1 south
			// gives EAST.
			facing = Direction.getNearest(spot.getX() - pos.getX(), 0.0F, spot.getZ() - pos.getZ());
		} else {
			facing = context.getHorizontalDirection();
		}
		return defaultBlockState().setValue(HORIZONTAL_FACING, facing);
	}

	@Override
	public Direction.Axis getRotationAxis(BlockState state) {
		// The axis is Y whatever HORIZONTAL_FACING is, so the cog always turns in the horizontal
		// plane.
		return Direction.Axis.Y;
	}

	/** Never connects to shafts; rotation comes in through the cog only. */
	@Override
	public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
		return false;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
		// Any other item falls through to default handling, which ends in useWithoutItem.
		if (!(stack.getItem() instanceof FishingNetItem))
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		return onBlockEntityUseItemOn(level, pos, fisher -> {
			// When a net is already inside, the click falls through, so using a net on a loaded
			// fisher behaves like an empty-hand use.
			if (fisher.hasNet())
				return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
			// Only the server inserts the net. The stack shrinks and the sound plays only when
			// insertNet accepts it, while the client still reports success so the hand swings.
			if (!level.isClientSide && fisher.insertNet(stack)) {
				stack.consume(1, player);
				level.playSound(null, pos, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 1.0F, 0.8F);
			}
			return ItemInteractionResult.sidedSuccess(level.isClientSide);
		});
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		return onBlockEntityUse(level, pos, fisher -> {
			// The client answers SUCCESS without knowing the outcome; the server decides between
			// retrieving the net and collecting catches.
			if (level.isClientSide)
				return InteractionResult.SUCCESS;
			// Crouched = retrieve the net; else collect catches.
			if (player.isShiftKeyDown()) {
				ItemStack net = fisher.takeNet();
				// If the fisher holds no net, the result is PASS and nothing is given.
				if (net.isEmpty())
					return InteractionResult.PASS;
				// placeItemBackInInventory drops the net at the player if the inventory has no
				// room for it.
				player.getInventory().placeItemBackInInventory(net);
				return InteractionResult.SUCCESS;
			}
			// A false return means nothing was handed over, so no pickup sound plays.
			if (!fisher.giveCatches(player))
				return InteractionResult.PASS;
			level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.3F, 1.0F);
			return InteractionResult.SUCCESS;
		});
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		// take runs on both sides, before the client returns, and the placer passed to it may be
		// null.
		BlockPos spot = MachineTargets.take(placer, stack);
		if (level.isClientSide || spot == null)
			return;
		withBlockEntityDo(level, pos, fisher -> {
			// Whatever status setSpot returns, a placing player gets its message on the action
			// bar, with RANGE filled in as the argument.
			MechanicalFisherBlockEntity.LinkStatus status = fisher.setSpot(spot);
			if (placer instanceof Player player)
				player.displayClientMessage(Component.translatable(status.getMessageKey(), MechanicalFisherBlockEntity.RANGE), true);
		});
	}

	@Override
	public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
		super.onPlace(state, level, pos, oldState, isMoving);
		// Lets the block entity read redstone right at placement instead of waiting for a
		// neighbour update.
		withBlockEntityDo(level, pos, MechanicalFisherBlockEntity::redstoneUpdate);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean isMoving) {
		// Any neighbour change re-runs the block entity's redstone check.
		withBlockEntityDo(level, pos, MechanicalFisherBlockEntity::redstoneUpdate);
	}

	@Override
	protected boolean isPathfindable(BlockState state, PathComputationType type) {
		// Mobs never treat this block as pathable, whatever the computation type.
		return false;
	}

	@Override
	public Class<MechanicalFisherBlockEntity> getBlockEntityClass() {
		return MechanicalFisherBlockEntity.class;
	}

	@Override
	public BlockEntityType<? extends MechanicalFisherBlockEntity> getBlockEntityType() {
		return BlockEntityRegistry.MECHANICAL_FISHER.get();
	}
}
