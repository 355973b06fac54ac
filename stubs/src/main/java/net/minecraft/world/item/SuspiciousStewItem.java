// Stand-in for Minecraft's SuspiciousStewItem: a stew that applies its stored effects when eaten.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.Level;

public class SuspiciousStewItem extends Item {
    public static final int DEFAULT_DURATION = 160;
    public SuspiciousStewItem(Properties p) { super(p); }
    @Override public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity e) {
        SuspiciousStewEffects effects = stack.getOrDefault(DataComponents.SUSPICIOUS_STEW_EFFECTS, SuspiciousStewEffects.EMPTY);
        for (var entry : effects.effects()) e.addEffect(entry.createEffectInstance());
        return super.finishUsingItem(stack, level, e);
    }
}
