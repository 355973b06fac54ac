/*
 * Handles right-clicks on grated belt segments. Sneaking with an empty main hand pulls the grate
 * out into the inventory. Clicking with a plating nugget refinishes the grate and hands back the
 * nugget it replaces. Both paths cancel the event on both sides so the belt's own use is skipped,
 * but only the server changes the block entity.
 */
package com.ixnenix.createrancher.content.grate;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "createrancher")
public class BeltGrateEvents {
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        if (!BeltGrates.isGrated(level, event.getPos()))
            return;

        // Only the main hand counts here, so the off-hand pass of the same click falls through to
        // plating.
        if (event.getHand() == InteractionHand.MAIN_HAND
                && player.isShiftKeyDown()
                && player.getMainHandItem().isEmpty()) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide));
            if (level.isClientSide)
                return;

            List<ItemStack> removed = BeltGrates.removeGrate(level, event.getPos());
            // Creative players get nothing back, matching the nugget not being taken from them
            // when plating.
            if (!player.isCreative())
                removed.forEach(player.getInventory()::placeItemBackInInventory);
            return;
        }

        plate(event, player, level);
    }

    private static void plate(PlayerInteractEvent.RightClickBlock event, Player player, Level level) {
        ItemStack held = player.getItemInHand(event.getHand());
        GrateMetal metal = GrateMetal.byNugget(held);
        if (metal == null)
            return;

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide));
        if (level.isClientSide)
            return;

        // Null when the belt already has this metal, so no nugget is taken.
        GrateMetal before = BeltGrates.plateGrate(level, event.getPos(), metal);
        if (before == null)
            return;

        if (player.isCreative())
            return;

        held.shrink(1);
        // Plating a plain grate returns nothing, while copper over iron returns an iron nugget.
        Item returned = before.getNugget();
        if (returned != null)
            player.getInventory().placeItemBackInInventory(new ItemStack(returned));
    }
}
