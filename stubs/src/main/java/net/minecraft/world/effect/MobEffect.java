// Stand-in for Minecraft's MobEffect: a status effect kind with a category and colour.
package net.minecraft.world.effect;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    public static final Codec<Holder<MobEffect>> CODEC = BuiltInRegistries.MOB_EFFECT.holderByNameCodec();
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public void fillEffectCures(java.util.Set<net.neoforged.neoforge.common.EffectCure> cures, MobEffectInstance instance) {
        cures.add(net.neoforged.neoforge.common.EffectCures.MILK);
        cures.add(net.neoforged.neoforge.common.EffectCures.PROTECTED_BY_TOTEM);
    }
    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
            descriptionId = "effect." + id.getNamespace() + "." + id.getPath();
        }
        return descriptionId;
    }
    public Component getDisplayName() { return Component.translatable(getDescriptionId()); }
}
