/*
 * Builds item tooltips whose shift view can hold several summary paragraphs, not just one. modify
 * rebuilds the description with create when checkLocale returns true, then puts its current lines
 * into the tooltip. create starts from Create's usual description and splices in summary2,
 * summary3 and so on, each after a blank line, right below the first summary's wrapped lines.
 */
package com.ixnenix.createrancher;

import com.google.common.collect.ImmutableList;
import com.simibubi.create.foundation.item.ItemDescription;
import com.simibubi.create.foundation.item.TooltipHelper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class ParagraphedDescription extends ItemDescription.Modifier {

    public ParagraphedDescription(Item item, FontHelper.Palette palette) {
        super(item, palette);
    }

    @Override
    public void modify(ItemTooltipEvent context) {
        if (checkLocale()) {
            this.description = create(item, palette);
        }

        // If there's actually a description for this item
        if (this.description != null) {
            // Inserting at index 1 keeps the tooltip's first line above the description.
            context.getToolTip().addAll(1, this.description.getCurrentLines());
        }
    }



    // Almost identical to ItemDescription#create, but it adds paragraphs on linesOnShift
    @Nullable
    private static ItemDescription create(Item item, FontHelper.Palette palette) {

        // Grab the original description
        String key = ItemDescription.getTooltipTranslationKey(item);

        ItemDescription desc = ItemDescription.create(key, palette);

        if (desc == null) {return null;}
        // With no summary2 there is nothing to add, so Create's description is returned as it is.
        if (!I18n.exists(key + ".summary2")) {return desc;}

        boolean hasNextSummary = I18n.exists(key + ".summary2");
        boolean isControl1 = I18n.exists(key + ".control1");

        // Find our insertion point
        int base = isControl1 ? 3 : 2;
        // For example, with no control1 and a summary that wraps into 3 lines, the paragraphs go
        // in at 2 + 3 = 5.
        int insert = base + TooltipHelper.cutStringTextComponent(I18n.get(key + ".summary"), palette).size();

        // Append new paragraphs
        List<Component> insertionLines = new ArrayList<>();

        // Starts at 2 because summary2 is known to exist. The loop stops at the first missing
        // number, so anything after a gap is never read.
        int index = 2;

        while (hasNextSummary) {
            // Add empty line
            insertionLines.add(CommonComponents.EMPTY);

            // Append line
            insertionLines.addAll(TooltipHelper.cutStringTextComponent(I18n.get(key + ".summary" + index), palette));

            // Increment index and iterate
            hasNextSummary = I18n.exists(key + ".summary" + ++index);
        }

        // Insert new paragraphs to the description lines
        List<Component> current = new ArrayList<>(desc.linesOnShift());
        // Clamped so that a short line list gets the paragraphs appended instead of throwing.
        current.addAll(Math.min(insert, current.size()), insertionLines);

        // Return a new modified description
        return new ItemDescription(desc.lines(), ImmutableList.copyOf(current), desc.linesOnCtrl());
    }

}
