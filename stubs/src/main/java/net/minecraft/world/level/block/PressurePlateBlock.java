// Stand-in for Minecraft's PressurePlateBlock: powered while entities stand on it.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class PressurePlateBlock extends Block {
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    protected static final AABB TOUCH_AABB = new AABB(0.0625, 0.0, 0.0625, 0.9375, 0.25, 0.9375);
    protected final BlockSetType type;

    public PressurePlateBlock(BlockSetType type, Properties properties) {
        super(properties);
        this.type = type;
        registerDefaultState(defaultBlockState().setValue(POWERED, false));
    }

    @Override public MapCodec<PressurePlateBlock> codec() { return simpleCodec(p -> new PressurePlateBlock(type, p)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(POWERED); }
    @Override protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) { if (!level.isClientSide && !state.getValue(POWERED)) check(level, pos, state); }
    @Override protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { if (state.getValue(POWERED)) check(level, pos, state); }

    private void check(Level level, BlockPos pos, BlockState state) {
        // Minecraft counts only living entities for plates whose set type senses mobs and plays
        // press sounds, while here the type is ignored and any non-spectator entity presses it
        // silently.
        boolean powered = !level.getEntities((Entity) null, TOUCH_AABB.move(pos), e -> !e.isSpectator() && !e.isIgnoringBlockTriggers()).isEmpty();
        if (powered != state.getValue(POWERED)) {
            level.setBlock(pos, state.setValue(POWERED, powered), 2);
            level.updateNeighborsAt(pos, this);
            level.updateNeighborsAt(pos.below(), this);
        }
        if (powered) level.scheduleTick(pos, this, 20);
    }

    @Override protected boolean isSignalSource(BlockState state) { return true; }
    @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) { return state.getValue(POWERED) ? 15 : 0; }
    @Override protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) { return dir == Direction.UP ? getSignal(state, level, pos, dir) : 0; }
}
