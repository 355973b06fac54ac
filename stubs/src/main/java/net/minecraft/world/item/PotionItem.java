// Stand-in for Minecraft's PotionItem: a drinkable bottle that applies its potion contents.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Properties p) { super(p); }
    @Override public ItemStack getDefaultInstance() {
        ItemStack s = super.getDefaultInstance();
        s.set(DataComponents.POTION_CONTENTS, new PotionContents(net.minecraft.world.item.alchemy.Potions.WATER));
        return s;
    }
    @Override public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity e) {
        // Instant effects such as healing go through addEffect here; vanilla applies them at once
        // and also awards a stat.
        if (!level.isClientSide) stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).forEachEffect(e::addEffect);
        if (e instanceof Player p) return ItemUtils.createFilledResult(stack, p, new ItemStack(Items.GLASS_BOTTLE));
        stack.consume(1, e);
        return stack;
    }
    @Override public int getUseDuration(ItemStack s, LivingEntity e) { return 32; }
    @Override public UseAnim getUseAnimation(ItemStack s) { return UseAnim.DRINK; }
    @Override public InteractionResultHolder<ItemStack> use(Level l, Player p, InteractionHand h) { return ItemUtils.startUsingInstantly(l, p, h); }
    @Override public String getDescriptionId(ItemStack s) {
        var c = s.get(DataComponents.POTION_CONTENTS);
        return c == null ? getDescriptionId() : Potion.getName(c.potion(), getDescriptionId() + ".effect.");
    }
}
