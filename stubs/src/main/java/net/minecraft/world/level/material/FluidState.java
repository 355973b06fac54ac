// Stand-in for Minecraft's FluidState: one interned state of a fluid (amount, falling).
package net.minecraft.world.level.material;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;
import net.neoforged.neoforge.fluids.*;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public static final int AMOUNT_MAX = 9, AMOUNT_FULL = 8;

    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    public Fluid getType() { return owner; }
    public int getAmount() { return owner.getAmount(this); }
    public boolean isSource() { return owner.isSource(this); }
    public boolean isEmpty() { return owner.isEmpty(); }
    public float getHeight(BlockGetter level, BlockPos pos) { return owner.getHeight(this, level, pos); }
    public float getOwnHeight() { return owner.getOwnHeight(this); }
    public BlockState createLegacyBlock() { return owner.createLegacyBlock(this); }
    public void tick(Level level, BlockPos pos) { owner.tick(level, pos, this); }
    public boolean isRandomlyTicking() { return owner.isRandomlyTicking(); }
    public Vec3 getFlow(BlockGetter level, BlockPos pos) { return owner.getFlow(level, pos, this); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(this, level, pos); }
    public boolean canBeReplacedWith(BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) { return owner.canBeReplacedWith(this, level, pos, fluid, direction); }
    public float getExplosionResistance() { return owner.getExplosionResistance(); }
    public boolean is(TagKey<Fluid> tag) { return owner.is(tag); }
    public boolean is(Fluid fluid) { return owner == fluid; }
    public boolean is(Holder<Fluid> fluid) { return fluid.value() == owner; }
    public Holder<Fluid> holder() { return owner.builtInRegistryHolder(); }
    public FluidType getFluidType() { return owner.getFluidType(); }

    public boolean shouldRenderBackwardUpFace(BlockGetter level, BlockPos pos) {
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) {
                BlockPos p = pos.offset(x, 0, z);
                // A neighbour counts as open here when its block cannot occlude, while Minecraft
                // asks whether the block renders as a solid full cube.
                if (!level.getFluidState(p).getType().isSame(owner) && !level.getBlockState(p).canOcclude()) return true;
            }
        return false;
    }
}
