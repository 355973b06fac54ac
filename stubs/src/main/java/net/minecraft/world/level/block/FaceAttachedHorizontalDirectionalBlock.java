// Stand-in for Minecraft's FaceAttachedHorizontalDirectionalBlock: a floor, wall or ceiling mounted switch (buttons, levers) that powers its support.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Unlike Minecraft, where levers and buttons hold POWERED and the signal output, this base owns
 * them and gives 15 while powered.
 */
public abstract class FaceAttachedHorizontalDirectionalBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<AttachFace> FACE = BlockStateProperties.ATTACH_FACE;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    protected FaceAttachedHorizontalDirectionalBlock(Properties properties) { super(properties); }

    protected static Direction getConnectedDirection(BlockState state) {
        AttachFace face = state.getValue(FACE);
        return face == AttachFace.CEILING ? Direction.DOWN : face == AttachFace.FLOOR ? Direction.UP : state.getValue(FACING);
    }

    /**
     * Minecraft tries the player's looking directions in turn and returns null when no support
     * holds; here the clicked face alone decides.
     */
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        return face.getAxis() == Direction.Axis.Y
                ? defaultBlockState().setValue(FACE, face == Direction.UP ? AttachFace.FLOOR : AttachFace.CEILING).setValue(FACING, context.getHorizontalDirection())
                : defaultBlockState().setValue(FACE, AttachFace.WALL).setValue(FACING, face);
    }

    protected void setPowered(BlockState state, Level level, BlockPos pos, boolean powered) {
        level.setBlock(pos, state.setValue(POWERED, powered), 3);
        level.updateNeighborsAt(pos, this);
        level.updateNeighborsAt(pos.relative(getConnectedDirection(state).getOpposite()), this);
    }

    @Override protected boolean isSignalSource(BlockState state) { return true; }
    @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) { return state.getValue(POWERED) ? 15 : 0; }
    @Override protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
        return state.getValue(POWERED) && getConnectedDirection(state) == dir ? 15 : 0;
    }
}
