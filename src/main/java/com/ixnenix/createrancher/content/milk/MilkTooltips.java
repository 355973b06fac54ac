/*
 * Adds a tooltip line to milk items saying which effects they remove. The listener asks key for a
 * translation key and inserts that text, coloured like a beneficial effect, just below the item
 * name. Plain milk maps to the removes-all key and chocolate milk to the removes-negative key. Any
 * other item gets no line.
 */
package com.ixnenix.createrancher.content.milk;

import com.ixnenix.createrancher.index.ItemRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class MilkTooltips {

    public static final String REMOVES_ALL = "createrancher.tooltip.removes_all_effects";
    public static final String REMOVES_NEGATIVE = "createrancher.tooltip.removes_negative_effects";

    public static void register() {
        NeoForge.EVENT_BUS.addListener(MilkTooltips::onTooltip);
    }

    private static void onTooltip(ItemTooltipEvent event) {
        String key = key(event.getItemStack());
        if (key == null) return;
        List<Component> lines = event.getToolTip();
        // Math.min keeps the index in range. For a tooltip of [name, lore], the result is [name,
        // new line, lore]. For an empty list, the line is inserted at index 0.
        lines.add(Math.min(1, lines.size()), Component.translatable(key)
                .withStyle(MobEffectCategory.BENEFICIAL.getTooltipFormatting()));
    }

    @Nullable
    public static String key(ItemStack stack) {
         if (stack.is(Items.MILK_BUCKET) || stack.is(ItemRegistry.CAN_OF_MILK.get()))
            return REMOVES_ALL;
        if (stack.is(ItemRegistry.CHOCOLATE_MILK_BUCKET.get()) || stack.is(ItemRegistry.CAN_OF_CHOCOLATE_MILK.get()))
            return REMOVES_NEGATIVE;
        // A null return means the item gets no extra tooltip line.
        return null;
    }
}
