/*
 * Client-side tooltip listener that, for the mechanical fisher's stack only and only while
 * Create's stress impact display is enabled, appends a blank line, the stress impact heading and
 * the configured stress value in Create's LOW colour.
 */
package com.ixnenix.createrancher.content.fisher.client;

import com.ixnenix.createrancher.CommonConfig;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.simibubi.create.content.kinetics.base.IRotate;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Adds the fisher's stress impact to its item tooltip, styled like Create's
 * {@code StressImpact.LOW}.
 */
@EventBusSubscriber(modid = "createrancher", value = Dist.CLIENT)
public class MechanicalFisherTooltip {

    /**
     * LOW priority runs this after normal-priority listeners, so these lines come after theirs.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onTooltip(ItemTooltipEvent event) {
        if (!BlockRegistry.MECHANICAL_FISHER.isIn(event.getItemStack()))
            return;
        if (!IRotate.StressImpact.isEnabled())
            return;

        List<Component> tooltip = event.getToolTip();
        tooltip.add(CommonComponents.EMPTY);
        tooltip.add(Component.translatable("create.tooltip.stressImpact")
            .withStyle(ChatFormatting.GRAY));
        // The config value is rounded to the nearest whole number, so 2.5 shows as 3.
        tooltip.add(Component.literal(" ").append(Component.translatable("createrancher.tooltip.fisher_stress",
            Math.round(CommonConfig.MECHANICAL_FISHER_STRESS.get()))).withStyle(IRotate.StressImpact.LOW.getAbsoluteColor()));
    }
}
