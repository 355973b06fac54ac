// Stand-in for Minecraft's ButtonBlock: pressed by hand, powers for a number of ticks, then releases.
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class ButtonBlock extends FaceAttachedHorizontalDirectionalBlock {
    private final BlockSetType type;
    private final int ticksToStayPressed;

    public ButtonBlock(BlockSetType type, int ticksToStayPressed, Properties properties) {
        super(properties);
        this.type = type;
        this.ticksToStayPressed = ticksToStayPressed;
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(POWERED, false).setValue(FACE, AttachFace.WALL));
    }

    @Override public MapCodec<ButtonBlock> codec() { return simpleCodec(p -> new ButtonBlock(type, ticksToStayPressed, p)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, POWERED, FACE); }

    @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (state.getValue(POWERED)) return InteractionResult.CONSUME;
        press(state, level, pos, player);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Unlike Minecraft's button, this plays no click sound and sends no game event.
     */
    public void press(BlockState state, Level level, BlockPos pos, Player player) {
        setPowered(state, level, pos, true);
        level.scheduleTick(pos, this, ticksToStayPressed);
    }

    /**
     * Releases without checking for resting arrows, unlike Minecraft, which keeps wooden buttons
     * pressed by an arrow.
     */
    @Override protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(POWERED)) setPowered(state, level, pos, false);
    }
}
