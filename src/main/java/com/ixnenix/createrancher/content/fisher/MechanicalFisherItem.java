/*
 * Places the fisher block like any block item, and on shift-use in the main hand lets the player
 * mark a water surface as the fishing spot kept on the stack. Clicking a block (useOn) and aiming
 * into the air (use, tracing through fluids) both lead to select, which acts only on the client
 * and passes the surface to MachineTargets.toggle. The TargetingItem overrides expose the
 * FISHING_SPOT component, the cleared message and FishingSpots.surfaceOf as the lookup from a
 * looked-at block. The tooltip shows the stored spot when one is set.
 */
package com.ixnenix.createrancher.content.fisher;

import com.ixnenix.createrancher.content.target.MachineTargets;
import com.ixnenix.createrancher.content.target.TargetingItem;
import com.ixnenix.createrancher.index.DataComponentRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * The fisher's block item. The fishing spot is kept in the {@link DataComponentRegistry#FISHING_SPOT
 * component} on the item. Shift+use with the item on water toggles that spot as the target.
 */
public class MechanicalFisherItem extends BlockItem implements TargetingItem {

    public MechanicalFisherItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // Only a sneaking main-hand click on a block with a fishable surface is taken over; any
        // other click, including a sneaking click on dry ground, falls through to super.useOn and
        // places the block.
        if (player != null && player.isShiftKeyDown()
            && context.getHand() == InteractionHand.MAIN_HAND
            && FishingSpots.surfaceOf(context.getLevel(), context.getClickedPos()) != null) {
            select(context.getLevel(), player, context.getClickedPos());
            // Both sides report success so the click is consumed, even though select returns at
            // once on the server.
            return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
        }
        return super.useOn(context);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Unlike useOn, any block hit reaches select here, so aiming at a non-fishable block shows
        // the not_fishable message instead of passing.
        if (player.isShiftKeyDown() && hand == InteractionHand.MAIN_HAND) {
            // Trace through fluids so that clicking a water surface hits it.
            BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
            if (hit.getType() != HitResult.Type.BLOCK)
                return InteractionResultHolder.pass(stack);
            select(level, player, hit.getBlockPos());
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        return super.use(level, player, hand);
    }

    // Client only: reports a block that cannot be fished, otherwise toggles its surface as the spot.
    private static void select(Level level, Player player, BlockPos clicked) {
        // The server does nothing here; the toggle and its message happen on the client.
        if (!level.isClientSide)
            return;
        BlockPos surface = FishingSpots.surfaceOf(level, clicked);
        if (surface == null) {
            player.displayClientMessage(Component.translatable("createrancher.message.fisher.not_fishable"), true);
            return;
        }
        // The message gets the surface coordinates plus the fisher's range.
        MachineTargets.toggle(player, surface, Component.translatable(
            "createrancher.message.fisher.spot_selected",
            surface.getX(), surface.getY(), surface.getZ(), MechanicalFisherBlockEntity.RANGE));
    }

    @Override
    public DataComponentType<BlockPos> savedTarget() {
        return DataComponentRegistry.FISHING_SPOT.get();
    }

    @Override
    public Component targetDroppedMessage() {
        return Component.translatable("createrancher.message.fisher.spot_cleared");
    }

    @Override
    public @Nullable BlockPos targetAt(Level level, BlockPos looked) {
        return FishingSpots.surfaceOf(level, looked);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // No line is added while the stack has no FISHING_SPOT component.
        BlockPos spot = stack.get(DataComponentRegistry.FISHING_SPOT);
        if (spot != null) {
            tooltip.add(Component.translatable("createrancher.tooltip.fishing_spot",
                spot.getX(), spot.getY(), spot.getZ()).withStyle(ChatFormatting.GOLD));
        }
    }
}
