/*
 * Registers the mod's potions under the createrancher namespace and adds brewing recipes for them.
 * Each constant goes through potion(...), which queues a supplier that builds a Potion with a
 * single effect instance. Long and strong variants pass their base id as the name, so they share
 * the base potion's name. register must be given the mod event bus so the queued entries are
 * created. It also adds registerBrewing to the game event bus, where the mixes chain awkward
 * potion to base, redstone to long, glowstone to strong, and fermented spider eye to the opposite
 * effect.
 */
package com.ixnenix.createrancher.index;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PotionRegistry {

    /**
     * Entries added here are only created once register(modBus) hooks this register into the mod
     * bus; the constants below are holders that resolve after that.
     */
    private static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(Registries.POTION, "createrancher");

    /**
     * Durations are in ticks at 20 per second, so 3600 is three minutes; amplifier 0 is effect
     * level I.
     */
    public static final DeferredHolder<Potion, Potion> HASTE = potion("haste", MobEffects.DIG_SPEED, 3600, 0);
    /**
     * Long variant: 9600 ticks is eight minutes, and passing the base id as the name makes it
     * share the haste potion's name.
     */
    public static final DeferredHolder<Potion, Potion> LONG_HASTE = potion("long_haste", "haste", MobEffects.DIG_SPEED, 9600, 0);
    /**
     * Strong variant trades time for level: 1800 ticks is ninety seconds at amplifier 1, which is
     * level II.
     */
    public static final DeferredHolder<Potion, Potion> STRONG_HASTE = potion("strong_haste", "haste", MobEffects.DIG_SPEED, 1800, 1);

    public static final DeferredHolder<Potion, Potion> MINING_FATIGUE =
            potion("mining_fatigue", MobEffects.DIG_SLOWDOWN, 1800, 0);
    public static final DeferredHolder<Potion, Potion> LONG_MINING_FATIGUE =
            potion("long_mining_fatigue", "mining_fatigue", MobEffects.DIG_SLOWDOWN, 4800, 0);
    public static final DeferredHolder<Potion, Potion> STRONG_MINING_FATIGUE =
            potion("strong_mining_fatigue", "mining_fatigue", MobEffects.DIG_SLOWDOWN, 900, 1);

    public static final DeferredHolder<Potion, Potion> NAUSEA = potion("nausea", MobEffects.CONFUSION, 1800, 0);
    public static final DeferredHolder<Potion, Potion> LONG_NAUSEA =
            potion("long_nausea", "nausea", MobEffects.CONFUSION, 4800, 0);
    public static final DeferredHolder<Potion, Potion> BLINDNESS = potion("blindness", MobEffects.BLINDNESS, 1800, 0);
    public static final DeferredHolder<Potion, Potion> LONG_BLINDNESS =
            potion("long_blindness", "blindness", MobEffects.BLINDNESS, 4800, 0);

    public static final DeferredHolder<Potion, Potion> GLOWING = potion("glowing", MobEffects.GLOWING, 3600, 0);
    public static final DeferredHolder<Potion, Potion> LONG_GLOWING = potion("long_glowing", "glowing", MobEffects.GLOWING, 9600, 0);
    public static final DeferredHolder<Potion, Potion> DARKNESS = potion("darkness", MobEffects.DARKNESS, 1800, 0);
    public static final DeferredHolder<Potion, Potion> LONG_DARKNESS =
            potion("long_darkness", "darkness", MobEffects.DARKNESS, 4800, 0);

    public static final DeferredHolder<Potion, Potion> HUNGER = potion("hunger", MobEffects.HUNGER, 1800, 0);
    public static final DeferredHolder<Potion, Potion> LONG_HUNGER =
            potion("long_hunger", "hunger", MobEffects.HUNGER, 4800, 0);
    public static final DeferredHolder<Potion, Potion> STRONG_HUNGER =
            potion("strong_hunger", "hunger", MobEffects.HUNGER, 900, 1);
    
    /**
     * Overload for base potions, which uses the registry id as the potion name as well.
     */
    private static DeferredHolder<Potion, Potion> potion(String id, Holder<MobEffect> effect, int duration, int amplifier) {
        return potion(id, id, effect, duration, amplifier);
    }

    private static DeferredHolder<Potion, Potion> potion(String id, String name, Holder<MobEffect> effect, int duration, int amplifier) {
        // The Potion itself is built only when the registry fires, not when the class loads; the
        // returned holder is what the brewing recipes below reference.
        return POTIONS.register(id, () -> new Potion(name, new MobEffectInstance(effect, duration, amplifier)));
    }

    /**
     * Call once with the mod bus; the brewing listener goes on NeoForge.EVENT_BUS because
     * RegisterBrewingRecipesEvent is posted there, not on the mod bus.
     */
    public static void register(IEventBus modBus) {
        POTIONS.register(modBus);
        
        NeoForge.EVENT_BUS.addListener(PotionRegistry::registerBrewing);
    }

    private static void registerBrewing(RegisterBrewingRecipesEvent event) {
        PotionBrewing.Builder builder = event.getBuilder();
        
// haste 
        builder.addMix(Potions.AWKWARD, ItemRegistry.TANNIC_POWDER.get(), HASTE);
        builder.addMix(HASTE, Items.REDSTONE, LONG_HASTE);
        builder.addMix(HASTE, Items.GLOWSTONE_DUST, STRONG_HASTE);
// mining fatigue 
        builder.addMix(HASTE, Items.FERMENTED_SPIDER_EYE, MINING_FATIGUE);
        builder.addMix(LONG_HASTE, Items.FERMENTED_SPIDER_EYE, LONG_MINING_FATIGUE);
        builder.addMix(STRONG_HASTE, Items.FERMENTED_SPIDER_EYE, STRONG_MINING_FATIGUE);
        // Long and strong fatigue can also be brewed directly from plain fatigue, so two routes
        // lead to each of them.
        builder.addMix(MINING_FATIGUE, Items.REDSTONE, LONG_MINING_FATIGUE);
        builder.addMix(MINING_FATIGUE, Items.GLOWSTONE_DUST, STRONG_MINING_FATIGUE);
// nausea
        builder.addMix(Potions.AWKWARD, BlockRegistry.DUNG.asItem(), NAUSEA);
        builder.addMix(NAUSEA, Items.REDSTONE, LONG_NAUSEA);
// blindness
        builder.addMix(NAUSEA, Items.FERMENTED_SPIDER_EYE, BLINDNESS);
        builder.addMix(LONG_NAUSEA, Items.FERMENTED_SPIDER_EYE, LONG_BLINDNESS);
        builder.addMix(BLINDNESS, Items.REDSTONE, LONG_BLINDNESS);
// glowing 
        builder.addMix(Potions.AWKWARD, Items.GLOW_BERRIES, GLOWING);
        builder.addMix(GLOWING, Items.REDSTONE, LONG_GLOWING);
// darkness
        builder.addMix(GLOWING, Items.FERMENTED_SPIDER_EYE, DARKNESS);
        builder.addMix(LONG_GLOWING, Items.FERMENTED_SPIDER_EYE, LONG_DARKNESS);
        builder.addMix(DARKNESS, Items.REDSTONE, LONG_DARKNESS);
// hunger 
        builder.addMix(Potions.AWKWARD, Items.ROTTEN_FLESH, HUNGER);
        builder.addMix(HUNGER, Items.REDSTONE, LONG_HUNGER);
        builder.addMix(HUNGER, Items.GLOWSTONE_DUST, STRONG_HUNGER);
    }
}
