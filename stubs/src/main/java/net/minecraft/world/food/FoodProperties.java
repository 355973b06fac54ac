// Stand-in for Minecraft's FoodProperties: nutrition, saturation, eating time, leftover item and effects.
package net.minecraft.world.food;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds,
                             Optional<ItemStack> usingConvertsTo, List<PossibleEffect> effects) {
    /**
     * This codec reads and writes only four fields, so a decoded FoodProperties always has no
     * leftover item and no effects, unlike Minecraft, whose codec also carries using_converts_to
     * and effects.
     */
    public static final com.mojang.serialization.Codec<FoodProperties> DIRECT_CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
        com.mojang.serialization.Codec.INT.fieldOf("nutrition").forGetter(FoodProperties::nutrition),
        com.mojang.serialization.Codec.FLOAT.fieldOf("saturation").forGetter(FoodProperties::saturation),
        com.mojang.serialization.Codec.BOOL.optionalFieldOf("can_always_eat", false).forGetter(FoodProperties::canAlwaysEat),
        com.mojang.serialization.Codec.FLOAT.optionalFieldOf("eat_seconds", 1.6f).forGetter(FoodProperties::eatSeconds)
    ).apply(i, (n, s, a, e) -> new FoodProperties(n, s, a, e, Optional.empty(), List.of())));

    public int eatDurationTicks() { return (int) (eatSeconds * 20); }

    public record PossibleEffect(Supplier<MobEffectInstance> effectSupplier, float probability) {
        public MobEffectInstance effect() { return new MobEffectInstance(effectSupplier.get()); }
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier, eatSeconds = 1.6f;
        private boolean canAlwaysEat;
        private Optional<ItemStack> usingConvertsTo = Optional.empty();
        private final List<PossibleEffect> effects = new ArrayList<>();

        public Builder nutrition(int n) { nutrition = n; return this; }
        public Builder saturationModifier(float s) { saturationModifier = s; return this; }
        public Builder alwaysEdible() { canAlwaysEat = true; return this; }
        public Builder effect(MobEffectInstance e, float p) { return effect(() -> e, p); }
        public Builder effect(Supplier<MobEffectInstance> e, float p) { effects.add(new PossibleEffect(e, p)); return this; }
        public Builder usingConvertsTo(ItemLike item) { usingConvertsTo = Optional.of(new ItemStack(item)); return this; }
        public FoodProperties build() {
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0f, canAlwaysEat, eatSeconds, usingConvertsTo, List.copyOf(effects));
        }
    }
}
