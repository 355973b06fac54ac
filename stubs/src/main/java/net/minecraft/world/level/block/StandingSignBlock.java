// Stand-in for Minecraft's StandingSignBlock: a sign with a 16-step rotation.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class StandingSignBlock extends SignBlock {
    public static final IntegerProperty ROTATION = BlockStateProperties.ROTATION_16;

    public StandingSignBlock(WoodType type, Properties properties) {
        super(type, properties);
        registerDefaultState(defaultBlockState().setValue(ROTATION, 0).setValue(WATERLOGGED, false));
    }

    @Override public MapCodec<StandingSignBlock> codec() { return simpleCodec(p -> new StandingSignBlock(type(), p)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(ROTATION, WATERLOGGED); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        // WATERLOGGED stays false here; Minecraft sets it when the sign is placed into water.
        return defaultBlockState().setValue(ROTATION, Math.floorMod(Math.round((180.0F + context.getRotation()) * 16.0F / 360.0F), 16));
    }
}
