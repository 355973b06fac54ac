package com.ixnenix.createrancher.content.milk;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.ItemRegistry;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class MilkTooltipsTest {
    private static List<Component> tooltip(Launcher game, Item item, Component... name) {
        List<Component> lines = new ArrayList<>(List.of(name));
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item), game.clientPlayer, lines, TooltipFlag.NORMAL, Item.TooltipContext.of(game.clientLevel)));
        return lines;
    }

    @Test
    void milkItemsTellWhatTheyRemove() {
        Launcher game = Launcher.start();
        Component name = Component.literal("Name");
        for (Item milk : List.of(Items.MILK_BUCKET, ItemRegistry.CAN_OF_MILK.get(), ItemRegistry.CHOCOLATE_MILK_BUCKET.get(), ItemRegistry.CAN_OF_CHOCOLATE_MILK.get())) {
            Component line = tooltip(game, milk, name).get(1);
            boolean all = milk == Items.MILK_BUCKET || milk == ItemRegistry.CAN_OF_MILK.get();
            assertEquals(all ? MilkTooltips.REMOVES_ALL : MilkTooltips.REMOVES_NEGATIVE, ((TranslatableContents) line.getContents()).getKey());
            assertEquals((int) ChatFormatting.BLUE.getColor(), line.getStyle().getColor().getValue());
        }
        assertEquals(1, tooltip(game, Items.BUCKET, name).size());
        assertEquals(1, tooltip(game, Items.MILK_BUCKET).size());
    }
}
