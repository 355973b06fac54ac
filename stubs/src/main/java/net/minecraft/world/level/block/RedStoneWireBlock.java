// Stand-in for Minecraft's RedStoneWireBlock: dust powered by the strongest neighbouring signal, fading by one per wire.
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
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.RandomSource;
import org.joml.Vector3f;

/**
 * Side properties stay NONE because nothing here sets them, and wires one block up or down a slope
 * feed no power, unlike Minecraft.
 */
public class RedStoneWireBlock extends Block {
    public static final MapCodec<RedStoneWireBlock> CODEC = simpleCodec(RedStoneWireBlock::new);
    public static final EnumProperty<RedstoneSide> NORTH = BlockStateProperties.NORTH_REDSTONE, EAST = BlockStateProperties.EAST_REDSTONE,
            SOUTH = BlockStateProperties.SOUTH_REDSTONE, WEST = BlockStateProperties.WEST_REDSTONE;
    public static final IntegerProperty POWER = BlockStateProperties.POWER;

    public RedStoneWireBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(NORTH, RedstoneSide.NONE).setValue(EAST, RedstoneSide.NONE)
                .setValue(SOUTH, RedstoneSide.NONE).setValue(WEST, RedstoneSide.NONE).setValue(POWER, 0));
    }

    @Override public MapCodec<RedStoneWireBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(NORTH, EAST, SOUTH, WEST, POWER); }
    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) { updatePower(level, pos, state); }
    @Override protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moved) { updatePower(level, pos, state); }

    private void updatePower(Level level, BlockPos pos, BlockState state) {
        int power = 0;
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            BlockState ns = level.getBlockState(n);
            // Minecraft switches off this wire's own output while summing, so it cannot read
            // itself back through a block; nothing does that here.
            power = Math.max(power, ns.is(this) ? ns.getValue(POWER) - 1 : ns.isRedstoneConductor(level, n) ? level.getDirectSignalTo(n) : ns.getSignal(level, n, d));
        }
        if (power == state.getValue(POWER)) return;
        level.setBlock(pos, state.setValue(POWER, power), 2);
        level.updateNeighborsAt(pos, this);
        for (Direction d : Direction.values()) level.updateNeighborsAt(pos.relative(d), this);
    }

    @Override public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        float f = state.getValue(POWER) / 15.0F;
        if (f == 0) return;
        Vector3f color = new Vector3f(f * 0.6F + 0.4F, Math.clamp(f * f * 0.7F - 0.5F, 0.0F, 1.0F), Math.clamp(f * f * 0.6F - 0.7F, 0.0F, 1.0F));
        level.addParticle(new DustParticleOptions(color, 1.0F), pos.getX() + 0.25 + random.nextFloat() * 0.5, pos.getY() + 0.0625, pos.getZ() + 0.25 + random.nextFloat() * 0.5, 0, 0, 0);
    }

    @Override protected boolean isSignalSource(BlockState state) { return true; }
    @Override protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) { return getSignal(state, level, pos, dir); }
    /**
     * Minecraft gives sideways power only toward connected sides, while here every side but DOWN
     * gets the full POWER.
     */
    @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) { return dir == Direction.DOWN ? 0 : state.getValue(POWER); }
}
