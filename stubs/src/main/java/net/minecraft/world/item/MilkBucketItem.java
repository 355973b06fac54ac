// Stand-in for Minecraft's MilkBucketItem: drinking clears effects and leaves a bucket.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class MilkBucketItem extends Item {
    public MilkBucketItem(Properties p) { super(p); }
    @Override public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity e) {
        // No item-used stat or consume-item advancement trigger here, unlike vanilla.
        if (!level.isClientSide) e.removeAllEffects();
        if (e instanceof Player p) return ItemUtils.createFilledResult(stack, p, new ItemStack(Items.BUCKET));
        stack.consume(1, e);
        return stack.isEmpty() ? new ItemStack(Items.BUCKET) : stack;
    }
    @Override public int getUseDuration(ItemStack s, LivingEntity e) { return 32; }
    @Override public UseAnim getUseAnimation(ItemStack s) { return UseAnim.DRINK; }
    @Override public InteractionResultHolder<ItemStack> use(Level l, Player p, InteractionHand h) { return ItemUtils.startUsingInstantly(l, p, h); }
}
