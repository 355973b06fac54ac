/*
 * Block item for the herder that also acts as a TargetingItem. A sneaking main-hand use on a block
 * toggles that block as the drop-off through MachineTargets instead of placing the herder; any
 * other use places it normally. savedTarget names the DROP_OFF data component, which the tooltip
 * also reads to show the stored position.
 */
package com.ixnenix.createrancher.content.herder;

import com.ixnenix.createrancher.content.target.MachineTargets;
import com.ixnenix.createrancher.content.target.TargetingItem;
import com.ixnenix.createrancher.index.DataComponentRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class MechanicalHerderItem extends BlockItem implements TargetingItem {

    public MechanicalHerderItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * Sneak-using the herder with the main hand toggles the drop-off target instead of
     * placing the block.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // UseOnContext may have no player. Off-hand and non-sneaking uses fall through to normal
        // placement.
        if (player != null && player.isShiftKeyDown() && context.getHand() == InteractionHand.MAIN_HAND) {
            Level level = context.getLevel();

            // The toggle and its chat message run only on the client. The message is given the
            // clicked coordinates and the herder's RANGE as arguments.
            if (level.isClientSide) {
                BlockPos target = context.getClickedPos();
                MachineTargets.toggle(player, target, Component.translatable("createrancher.message.drop_off_selected", target.getX(), target.getY(), target.getZ(), MechanicalHerderBlockEntity.RANGE));
            }

            // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
            // server. In both cases the use ends here, so no block is placed.
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        return super.useOn(context);
    }

    // TargetingItem.

    @Override
    public DataComponentType<BlockPos> savedTarget() {
        return DataComponentRegistry.DROP_OFF.get();
    }

    @Override
    public Component targetDroppedMessage() {
        return Component.translatable("createrancher.message.drop_off_cleared");
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext tooltipContext, List<Component> tooltip, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, tooltipContext, tooltip, tooltipFlag);

        // With no drop-off component on the stack, no extra tooltip line is added.
        BlockPos dropOff = stack.get(DataComponentRegistry.DROP_OFF);
        if (dropOff != null) {
            tooltip.add(Component.translatable("createrancher.tooltip.drop_off", dropOff.getX(), dropOff.getY(), dropOff.getZ())
                    .withStyle(ChatFormatting.GOLD));
        }
    }
}
