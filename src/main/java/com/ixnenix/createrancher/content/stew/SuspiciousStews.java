/*
 * Collects the suspicious effect lists that effect holders give, and writes tooltips for a stew's
 * effects. StewRecipes uses allEffects to make fillings and emptyings for each list. addTooltip
 * shows the effects the way potion tooltips do.
 */
package com.ixnenix.createrancher.content.stew;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.SuspiciousEffectHolder;

public class SuspiciousStews {

    /**
     * Every distinct stew effect list held by a suspicious effect holder, in the order they are found.
     */
    public static List<SuspiciousStewEffects> allEffects() {
        // The linked set drops equal lists from different holders while keeping the order they
        // were first seen in.
        Set<SuspiciousStewEffects> effects = new LinkedHashSet<> ();
        for (SuspiciousEffectHolder holder : SuspiciousEffectHolder.getAllEffectHolders()) {
            effects.add (holder.getSuspiciousEffects());
        }
        return new ArrayList<> (effects);
    }

    /**
     * Turns each entry into an effect instance and passes them to the potion tooltip with a
     * duration factor of 1 and the given tick rate, so durations show as stored.
     */
    public static void addTooltip (SuspiciousStewEffects effects, Consumer<Component> tooltip, float tickRate) {
        List<MobEffectInstance> instances = new ArrayList<>();
        for (SuspiciousStewEffects.Entry entry : effects.effects()) {
            instances.add (entry.createEffectInstance());
        }
        PotionContents.addPotionTooltip (instances, tooltip, 1, tickRate);
    }

}
