// Stand-in for Minecraft's SignalGetter: redstone signal queries computed from neighbouring blocks.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

public interface SignalGetter extends BlockGetter {
    default int getDirectSignal(BlockPos pos, Direction direction) { return getBlockState(pos).getDirectSignal(this, pos, direction); }

    default int getDirectSignalTo(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) {
            best = Math.max(best, getDirectSignal(pos.relative(d), d));
            if (best >= 15) break;
        }
        return best;
    }

    default int getSignal(BlockPos pos, Direction direction) {
        BlockState state = getBlockState(pos);
        int signal = state.getSignal(this, pos, direction);
        return state.isRedstoneConductor(this, pos) ? Math.max(signal, getDirectSignalTo(pos)) : signal;
    }


    default boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) if (getSignal(pos.relative(d), d) > 0) return true;
        return false;
    }

    default int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) {
            best = Math.max(best, getSignal(pos.relative(d), d));
            if (best >= 15) break;
        }
        return best;
    }
}
