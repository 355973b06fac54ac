/*
 * Checks the tooltip of a fisher item that carries a fishing spot. tooltip() renders the lines and
 * reduces each one to a comparable string. The test sets fisher stress to 300.6, reads the lines,
 * then turns off Create's stress display. Both global settings are restored in finally.
 */
package com.ixnenix.createrancher.content.fisher.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.CommonConfig;
import com.ixnenix.createrancher.index.*;
import com.simibubi.create.content.kinetics.base.IRotate;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class MechanicalFisherTooltipTest {
    private static List<String> tooltip(ItemStack stack) {
        Launcher game = Launcher.start();
        // Uses the first sibling when a line has one. A translatable line becomes key, arguments
        // and colour; for example, the spot line becomes "createrancher.tooltip.fishing_spot[1,
        // 62, 3]gold". Any other line becomes its plain text.
        return stack.getTooltipLines(Item.TooltipContext.of(game.clientLevel), game.clientPlayer, TooltipFlag.NORMAL).stream().map(l -> (l.getSiblings().isEmpty() ? l : l.getSiblings().getFirst()).getContents() instanceof TranslatableContents t
                ? t.getKey() + Arrays.toString(t.getArgs()) + l.getStyle().getColor() : l.getString()).toList();
    }

    @Test
    void fisherItemShowsItsFlatStressAndSpot() {
        Launcher.start();
        ItemStack fisher = BlockRegistry.MECHANICAL_FISHER.asStack();
        fisher.set(DataComponentRegistry.FISHING_SPOT.get(), new BlockPos(1, 62, 3));
        try {
            CommonConfig.MECHANICAL_FISHER_STRESS.set(300.6);
            List<String> lines = tooltip(fisher);
            assertTrue(lines.contains("createrancher.tooltip.fishing_spot[1, 62, 3]gold"), lines.toString());
            // The last three lines must be a blank line, the gray stress impact header, and 300.6
            // shown rounded as 301 in green.
            assertEquals(List.of("", "create.tooltip.stressImpact[]gray", "createrancher.tooltip.fisher_stress[301]green"), lines.subList(lines.size() - 3, lines.size()));
            // With stress display disabled, the stress impact header must be gone.
            IRotate.StressImpact.disableStress = true;
            assertFalse(tooltip(fisher).contains("create.tooltip.stressImpact[]gray"));
        } finally {
            IRotate.StressImpact.disableStress = false;
            CommonConfig.MECHANICAL_FISHER_STRESS.set(CommonConfig.MECHANICAL_FISHER_STRESS.getDefault());
        }
    }
}
