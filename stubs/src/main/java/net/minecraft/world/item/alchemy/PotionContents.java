// Stand-in for Minecraft's PotionContents: the potion (and extra effects) a bottle holds, and its tooltip.
package net.minecraft.world.item.alchemy;

import java.util.*;
import java.util.function.Consumer;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
    /**
     * Decodes only potion and custom_color, so custom effects always come back empty; vanilla's
     * codec also reads custom_effects.
     */
    public static final Codec<PotionContents> CODEC = RecordCodecBuilder.create(i -> i.group(
        BuiltInRegistries.POTION.holderByNameCodec().optionalFieldOf("potion").forGetter(PotionContents::potion),
        Codec.INT.optionalFieldOf("custom_color").forGetter(PotionContents::customColor)
    ).apply(i, (p, c) -> new PotionContents(p, c, List.of())));

    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion), Optional.empty(), List.of()); }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack s = new ItemStack(item);
        s.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return s;
    }
    public boolean is(Holder<Potion> p) { return potion.isPresent() && potion.get().value() == p.value(); }
    public Iterable<MobEffectInstance> getAllEffects() {
        var all = new java.util.ArrayList<MobEffectInstance>();
        potion.ifPresent(p -> all.addAll(p.value().getEffects()));
        all.addAll(customEffects);
        return all;
    }
    public void forEachEffect(Consumer<MobEffectInstance> c) { for (MobEffectInstance e : getAllEffects()) c.accept(new MobEffectInstance(e)); }
    public PotionContents withPotion(Holder<Potion> p) { return new PotionContents(Optional.of(p), customColor, customEffects); }
    public void addPotionTooltip(Consumer<Component> tooltip, float factor, float tickRate) { addPotionTooltip(getAllEffects(), tooltip, factor, tickRate); }

    /**
     * Lists effects only; vanilla's version also adds the attribute modifier lines the effects
     * apply.
     */
    public static void addPotionTooltip(Iterable<MobEffectInstance> effects, Consumer<Component> tooltip, float factor, float tickRate) {
        boolean any = false;
        for (MobEffectInstance e : effects) {
            any = true;
            MutableComponent line = Component.translatable(e.getDescriptionId());
            if (e.getAmplifier() > 0) line = Component.translatable("potion.withAmplifier", line, Component.translatable("potion.potency." + e.getAmplifier()));
            if (!e.endsWithin(20)) line = Component.translatable("potion.withDuration", line, MobEffectUtil.formatDuration(e, factor, tickRate));
            tooltip.accept(line.withStyle(e.getEffect().value().getCategory().getTooltipFormatting()));
        }
        if (!any) tooltip.accept(Component.translatable("effect.none").withStyle(ChatFormatting.GRAY));
    }
}
