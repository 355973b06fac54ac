// Stand-in for Minecraft's BucketItem: a bucket of a fluid (or empty) that picks up and places fluid blocks.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;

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
            var fluid = level.getFluidState(pos);
            if (!fluid.isSource() || !level.getBlockState(pos).getFluidState().isSource()) return InteractionResultHolder.fail(held);
            ItemStack filled = new ItemStack(fluid.getType().getBucket());
            if (filled.isEmpty()) return InteractionResultHolder.fail(held);
            // The whole block becomes air here, so a waterlogged block is lost, whereas the game
            // asks the block to give up its fluid, which only unwaterlogs it.
            level.setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 11);
            return InteractionResultHolder.sidedSuccess(ItemUtils.createFilledResult(held, player, filled), level.isClientSide);
        }
        BlockPos target = level.getBlockState(pos).canBeReplaced(content) ? pos : pos.relative(hit.getDirection());
        if (!emptyContents(player, level, target, hit)) return InteractionResultHolder.fail(held);
        return InteractionResultHolder.sidedSuccess(player.hasInfiniteMaterials() ? held : new ItemStack(Items.BUCKET), level.isClientSide);
    }

    public boolean emptyContents(Player player, Level level, BlockPos pos, BlockHitResult hit) {
        if (content == Fluids.EMPTY || !level.getBlockState(pos).canBeReplaced(content)) return false;
        // This places the fluid's plain block, with no waterlogging of fluid-holding blocks and no
        // evaporation in ultrawarm dimensions as the game has.
        return level.setBlock(pos, content.defaultFluidState().createLegacyBlock(), 11);
    }
}
