// Stand-in for Minecraft's MobEffectCategory: good, bad or neutral effects and their tooltip colour.
package net.minecraft.world.effect;

import net.minecraft.ChatFormatting;

public enum MobEffectCategory {
    BENEFICIAL(ChatFormatting.BLUE), HARMFUL(ChatFormatting.RED), NEUTRAL(ChatFormatting.BLUE);
    private final ChatFormatting formatting;
    MobEffectCategory(ChatFormatting f) { formatting = f; }
    public ChatFormatting getTooltipFormatting() { return formatting; }
}
