// Stand-in for Minecraft's MobEffects: the vanilla effects the mod uses, registered as minecraft:<name>.
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = reg("speed", MobEffectCategory.BENEFICIAL, 0x33ebff);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = reg("slowness", MobEffectCategory.HARMFUL, 0x8bafe0);
    public static final Holder<MobEffect> DIG_SPEED = reg("haste", MobEffectCategory.BENEFICIAL, 0xd9c043);
    public static final Holder<MobEffect> DIG_SLOWDOWN = reg("mining_fatigue", MobEffectCategory.HARMFUL, 0x4a4217);
    public static final Holder<MobEffect> JUMP = reg("jump_boost", MobEffectCategory.BENEFICIAL, 0xfdff84);
    public static final Holder<MobEffect> CONFUSION = reg("nausea", MobEffectCategory.HARMFUL, 0x551d4a);
    public static final Holder<MobEffect> REGENERATION = reg("regeneration", MobEffectCategory.BENEFICIAL, 0xcd5cab);
    public static final Holder<MobEffect> FIRE_RESISTANCE = reg("fire_resistance", MobEffectCategory.BENEFICIAL, 0xff9900);
    public static final Holder<MobEffect> BLINDNESS = reg("blindness", MobEffectCategory.HARMFUL, 0x1f1f23);
    public static final Holder<MobEffect> NIGHT_VISION = reg("night_vision", MobEffectCategory.BENEFICIAL, 0xc2ff66);
    public static final Holder<MobEffect> HUNGER = reg("hunger", MobEffectCategory.HARMFUL, 0x587653);
    public static final Holder<MobEffect> WEAKNESS = reg("weakness", MobEffectCategory.HARMFUL, 0x484d48);
    public static final Holder<MobEffect> POISON = reg("poison", MobEffectCategory.HARMFUL, 0x87a363);
    public static final Holder<MobEffect> WITHER = reg("wither", MobEffectCategory.HARMFUL, 0x736156);
    public static final Holder<MobEffect> SATURATION = reg("saturation", MobEffectCategory.BENEFICIAL, 0xf82423);
    public static final Holder<MobEffect> GLOWING = reg("glowing", MobEffectCategory.NEUTRAL, 0x94a061);
    public static final Holder<MobEffect> DARKNESS = reg("darkness", MobEffectCategory.HARMFUL, 0x292721);

    /**
     * Every effect is a plain MobEffect with no attribute modifiers or tick behaviour, so speed,
     * regeneration and the rest change nothing on the entity here, unlike Minecraft's.
     */
    private static Holder<MobEffect> reg(String name, MobEffectCategory c, int color) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, net.minecraft.resources.ResourceKey.create(BuiltInRegistries.MOB_EFFECT.key(), ResourceLocation.withDefaultNamespace(name)), new MobEffect(c, color));
    }
}
