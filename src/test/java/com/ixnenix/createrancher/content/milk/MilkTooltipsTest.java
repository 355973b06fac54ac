/*
 * Checks each milk item's tooltip, for both the vanilla bucket and the mod's cans and chocolate
 * milk. The line after the name must use the matching MilkTooltips key in blue, and an empty
 * bucket must get no extra line.
 */
package com.ixnenix.createrancher.content.milk;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.ItemRegistry;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class MilkTooltipsTest {
    /**
     * Builds a one-item stack and asks for its normal, non-advanced tooltip as the client player
     * sees it in the client level.
     */
    private static List<Component> tooltip(Launcher game, Item item) {
        return new ItemStack(item).getTooltipLines(Item.TooltipContext.of(game.clientLevel), game.clientPlayer, TooltipFlag.NORMAL);
    }

    @Test
    void milkItemsTellWhatTheyRemove() {
        Launcher game = Launcher.start();
        for (Item milk : List.of(Items.MILK_BUCKET, ItemRegistry.CAN_OF_MILK.get(), ItemRegistry.CHOCOLATE_MILK_BUCKET.get(), ItemRegistry.CAN_OF_CHOCOLATE_MILK.get())) {
            // Index 1 is the line right after the item name; the cast assumes that line is a
            // translated one.
            Component line = tooltip(game, milk).get(1);
            // Plain milk, bucket or can, expects the remove-all key; both chocolate items expect
            // the remove-negative key.
            boolean all = milk == Items.MILK_BUCKET || milk == ItemRegistry.CAN_OF_MILK.get();
            assertEquals(all ? MilkTooltips.REMOVES_ALL : MilkTooltips.REMOVES_NEGATIVE, ((TranslatableContents) line.getContents()).getKey());
            assertEquals((int) ChatFormatting.BLUE.getColor(), line.getStyle().getColor().getValue());
        }
        // An empty bucket has only its name line, so the extra line belongs to milk items alone.
        assertEquals(1, tooltip(game, Items.BUCKET).size());
    }
}
