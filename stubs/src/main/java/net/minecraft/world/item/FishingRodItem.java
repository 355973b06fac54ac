// Stand-in for Minecraft's FishingRodItem: casts a fishing hook, and reels it in on the next use.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.*;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties p) { super(p); }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.fishing != null) {
            if (!level.isClientSide) stack.hurtAndBreak(player.fishing.retrieve(stack), player, LivingEntity.getSlotForHand(hand));
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.NEUTRAL, 1, 0.4f / (level.getRandom().nextFloat() * 0.4f + 0.8f));
        } else {
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.FISHING_BOBBER_THROW, SoundSource.NEUTRAL, 0.5f, 0.4f / (level.getRandom().nextFloat() * 0.4f + 0.8f));
            if (level instanceof ServerLevel sl) {
                int lure = (int) (EnchantmentHelper.getFishingTimeReduction(sl, stack, player) * 20);
                int luck = EnchantmentHelper.getFishingLuckBonus(sl, stack, player);
                level.addFreshEntity(new FishingHook(player, level, luck, lure));
            }
        }
        // Unlike the game, this awards no item-use statistic and sends no interaction game event.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ItemAbilities.DEFAULT_FISHING_ROD_ACTIONS.contains(ability); }
}
