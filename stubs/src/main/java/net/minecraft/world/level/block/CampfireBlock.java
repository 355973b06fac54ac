// Stand-in for Minecraft's CampfireBlock: a lit, waterloggable campfire holding its cooking items.
package net.minecraft.world.level.block;

import com.mojang.serialization.*;
import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.pathfinder.*;
import net.minecraft.world.phys.shapes.*;

public class CampfireBlock extends BaseEntityBlock {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    public static final BooleanProperty SIGNAL_FIRE = BlockStateProperties.SIGNAL_FIRE;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    protected static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 7, 16);
    private final boolean spawnParticles;
    private final int fireDamage;

    public CampfireBlock(boolean spawnParticles, int fireDamage, Properties properties) {
        super(properties);
        this.spawnParticles = spawnParticles;
        this.fireDamage = fireDamage;
        registerDefaultState(stateDefinition.any().setValue(LIT, true).setValue(SIGNAL_FIRE, false).setValue(WATERLOGGED, false).setValue(FACING, Direction.NORTH));
    }

    @Override public MapCodec<? extends CampfireBlock> codec() { return simpleCodec(p -> new CampfireBlock(spawnParticles, fireDamage, p)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LIT, SIGNAL_FIRE, WATERLOGGED, FACING); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    @Override protected boolean isPathfindable(BlockState state, PathComputationType type) { return false; }
    @Override protected FluidState getFluidState(BlockState state) { return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state); }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        LevelAccessor level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        boolean water = level.getFluidState(pos).getType() == Fluids.WATER;
        return defaultBlockState().setValue(WATERLOGGED, water).setValue(SIGNAL_FIRE, isSmokeSource(level.getBlockState(pos.below())))
                .setValue(LIT, !water).setValue(FACING, context.getHorizontalDirection());
    }

    /**
     * Only updates SIGNAL_FIRE from the block below; unlike Minecraft, a waterlogged campfire
     * schedules no water tick here, so water beside it does not flow on.
     */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return direction == Direction.DOWN ? state.setValue(SIGNAL_FIRE, isSmokeSource(neighborState)) : state;
    }

    private boolean isSmokeSource(BlockState state) { return state.is(Blocks.HAY_BLOCK); }


    @Override @Nullable public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new CampfireBlockEntity(pos, state); }
    @Override protected BlockState rotate(BlockState state, Rotation rotation) { return state.setValue(FACING, rotation.rotate(state.getValue(FACING))); }
}
