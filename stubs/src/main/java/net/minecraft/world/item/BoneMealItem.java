// Stand-in for Minecraft's BoneMealItem: grows bonemealable blocks.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties p) { super(p); }

    @Override public InteractionResult useOn(UseOnContext c) {
        Level level = c.getLevel();
        BlockPos pos = c.getClickedPos();
        // No particles play here, and the water-plant branch does not check that the clicked face
        // is sturdy as the game does.
        if (growCrop(c.getItemInHand(), level, pos) || growWaterPlant(c.getItemInHand(), level, pos.relative(c.getClickedFace()), c.getClickedFace()))
            return InteractionResult.sidedSuccess(level.isClientSide);
        return InteractionResult.PASS;
    }

    public static boolean growCrop(ItemStack stack, Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof BonemealableBlock b && b.isValidBonemealTarget(level, pos, state)) {
            if (level instanceof ServerLevel sl) {
                if (b.isBonemealSuccess(level, level.random, pos, state)) b.performBonemeal(sl, level.random, pos, state);
                stack.shrink(1);
            }
            return true;
        }
        return false;
    }

    /** In a water source cell, grows the water plant standing there (water plants are bonemealable blocks). */
    public static boolean growWaterPlant(ItemStack stack, Level level, BlockPos pos, @Nullable Direction face) {
        // Here this only bonemeals a plant already standing in the water, whereas the game
        // scatters new seagrass or coral around a full water cell.
        if (!level.getFluidState(pos).isSource() || !level.getFluidState(pos).is(net.minecraft.tags.FluidTags.WATER)) return false;
        return growCrop(stack, level, pos);
    }
}
