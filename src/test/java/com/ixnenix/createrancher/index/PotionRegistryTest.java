/*
 * Checks the seventeen createrancher potions: every listed brewing mix gives its expected potion,
 * and each long or strong variant carries its base's effect with the right amplifier and duration.
 * potion resolves bare ids, taking awkward and water from minecraft and every other id from
 * createrancher.
 */
package com.ixnenix.createrancher.index;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class PotionRegistryTest {
    private static Holder<Potion> potion(String id) {
        String ns = id.equals("awkward") || id.equals("water") ? "minecraft" : "createrancher";
        return BuiltInRegistries.POTION.getHolder(ResourceLocation.fromNamespaceAndPath(ns, id)).orElseThrow();
    }

    @Test
    void seventeenPotionsAndTheirBrewingMixes() {
        PotionBrewing brewing = Launcher.start().brewing;
        // Each comma-separated entry is an input potion, an ingredient and an output, and bare
        // ingredient ids parse under minecraft. The last three entries check that glowstone leaves
        // nausea and glowing unchanged and that tannic powder leaves water unchanged.
        String mixes = "awkward createrancher:tannic_powder haste,haste redstone long_haste,haste glowstone_dust strong_haste,"
                + "haste fermented_spider_eye mining_fatigue,long_haste fermented_spider_eye long_mining_fatigue,"
                + "strong_haste fermented_spider_eye strong_mining_fatigue,mining_fatigue redstone long_mining_fatigue,"
                + "mining_fatigue glowstone_dust strong_mining_fatigue,awkward createrancher:dung nausea,nausea redstone long_nausea,"
                + "nausea fermented_spider_eye blindness,long_nausea fermented_spider_eye long_blindness,blindness redstone long_blindness,"
                + "awkward glow_berries glowing,glowing redstone long_glowing,glowing fermented_spider_eye darkness,"
                + "long_glowing fermented_spider_eye long_darkness,darkness redstone long_darkness,"
                + "awkward rotten_flesh hunger,hunger redstone long_hunger,hunger glowstone_dust strong_hunger,"
                + "nausea glowstone_dust nausea,glowing glowstone_dust glowing,water createrancher:tannic_powder water";
        for (String mix : mixes.split(",")) {
            String[] m = mix.split(" ");
            // mix takes the ingredient first, then a potion stack of the input.
            ItemStack out = brewing.mix(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(m[1]))), PotionContents.createItemStack(Items.POTION, potion(m[0])));
            // assertSame compares the registered values, so exactly that Potion must come out.
            assertSame(potion(m[2]).value(), out.get(DataComponents.POTION_CONTENTS).potion().orElseThrow().value(), mix);
        }
        var ids = BuiltInRegistries.POTION.keySet().stream().filter(id -> id.getNamespace().equals("createrancher")).toList();
        assertEquals(17, ids.size());
        for (var id : ids) {
            // long_haste and strong_haste both reduce to haste, the base they are compared
            // against.
            String name = id.getPath().replaceFirst("^(long|strong)_", "");
            MobEffectInstance effect = potion(id.getPath()).value().getEffects().getFirst(), base = potion(name).value().getEffects().getFirst();
            assertEquals(name, potion(id.getPath()).value().name());
            // Only the path is checked, so the effect may come from any namespace.
            assertEquals(name, BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()).getPath());
            assertEquals(id.getPath().startsWith("strong_") ? 1 : 0, effect.getAmplifier(), id.toString());
            int d = base.getDuration();
            // Long variants last 8/3 of the base and strong ones half of it: a 3600-tick base
            // gives 9600 and 1800, with the int multiply done before the divide.
            assertEquals(id.getPath().startsWith("long_") ? d * 8 / 3 : id.getPath().startsWith("strong_") ? d / 2 : d, effect.getDuration(), id.toString());
        }
    }
}
