// Stand-in for Minecraft's BucketItem: a bucket of a fluid (or empty) that picks up and places fluid blocks.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class BucketItem extends Item {
    public final Fluid content;

    public BucketItem(Fluid content, Properties p) { super(p); this.content = content; }
    public Fluid getFluid() { return content; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        BlockHitResult hit = getPlayerPOVHitResult(level, player, content == Fluids.EMPTY ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE);
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResultHolder.pass(held);
        BlockPos pos = hit.getBlockPos();
        if (content == Fluids.EMPTY) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof BucketPickup pickup) {
                ItemStack filled = pickup.pickupBlock(player, level, pos, state);
                if (!filled.isEmpty()) return InteractionResultHolder.sidedSuccess(ItemUtils.createFilledResult(held, player, filled), level.isClientSide);
            }
            return InteractionResultHolder.fail(held);
        }
        BlockPos target = level.getBlockState(pos).canBeReplaced(content) ? pos : pos.relative(hit.getDirection());
        if (!emptyContents(player, level, target, hit)) return InteractionResultHolder.fail(held);
        return InteractionResultHolder.sidedSuccess(player.hasInfiniteMaterials() ? held : new ItemStack(Items.BUCKET), level.isClientSide);
    }

    public boolean emptyContents(Player player, Level level, BlockPos pos, BlockHitResult hit) {
        if (content == Fluids.EMPTY || !level.getBlockState(pos).canBeReplaced(content)) return false;
        return level.setBlock(pos, content.defaultFluidState().createLegacyBlock(), 11);
    }
}
