// Stand-in for Minecraft's BlockGetter: read access to block states, block entities and fluids, plus ray clipping.
package net.minecraft.world.level;

import java.util.*;
import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;

public interface BlockGetter extends LevelHeightAccessor {
    @Nullable BlockEntity getBlockEntity(BlockPos pos);
    BlockState getBlockState(BlockPos pos);
    FluidState getFluidState(BlockPos pos);

    @SuppressWarnings("unchecked")
    default <T extends BlockEntity> Optional<T> getBlockEntity(BlockPos pos, BlockEntityType<T> type) {
        BlockEntity be = getBlockEntity(pos);
        return be != null && be.getType() == type ? Optional.of((T) be) : Optional.empty();
    }

    default int getLightEmission(BlockPos pos) { return getBlockState(pos).getLightEmission(); }
    default int getMaxLightLevel() { return 15; }

    /**
     * Samples the ray eight times per block of length and stops at the first sampled cell with a
     * hit, so a grazed corner can be missed; Minecraft visits every cell the ray crosses.
     */
    default BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        Vec3 dir = to.subtract(from);
        BlockHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        int steps = (int) Math.ceil(dir.length() * 8) + 1;
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.add(dir.scale(i / (double) steps));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = getBlockState(pos);
            for (BlockHitResult h : new BlockHitResult[]{ctx.getBlockShape(state, this, pos).clip(from, to, pos),
                    ctx.getFluidShape(getFluidState(pos), this, pos).clip(from, to, pos)})
                if (h != null) {
                    double d = from.distanceToSqr(h.getLocation());
                    if (d < bestDist) { bestDist = d; best = h; }
                }
            if (best != null) return best;
        }
        Direction face = Direction.getNearest(from.x - to.x, from.y - to.y, from.z - to.z);
        return BlockHitResult.miss(to, face, BlockPos.containing(to.x, to.y, to.z));
    }
}
