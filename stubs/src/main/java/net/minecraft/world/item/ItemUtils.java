// Stand-in for Minecraft's ItemUtils: start using the held item, and swap one item for a filled result.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ItemUtils {
    public static InteractionResultHolder<ItemStack> startUsingInstantly(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }
    public static ItemStack createFilledResult(ItemStack empty, Player player, ItemStack filled, boolean limitCreativeStackSize) {
        boolean creative = player.hasInfiniteMaterials();
        if (limitCreativeStackSize && creative) {
            if (!player.getInventory().contains(filled)) player.getInventory().add(filled);
            return empty;
        }
        empty.consume(1, player);
        if (empty.isEmpty()) return filled;
        if (!player.getInventory().add(filled)) player.drop(filled, false);
        return empty;
    }
    public static ItemStack createFilledResult(ItemStack empty, Player player, ItemStack filled) { return createFilledResult(empty, player, filled, true); }
}
