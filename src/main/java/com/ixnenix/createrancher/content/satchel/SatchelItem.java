/*
 * Item that opens a SatchelMenu for the hand holding it, titled with the stack's hover name; the
 * menu is opened on the server only. fits decides which stacks may be stored in a satchel.
 */
package com.ixnenix.createrancher.content.satchel;

import com.ixnenix.createrancher.compat.VersionCompat;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A satchel opens a small menu over the items kept in it. */
public class SatchelItem extends Item {
    public SatchelItem(Item.Properties properties) {
        super(properties);
    }

    /** Whether a stack may go into a satchel: anything that may go into a container item, so no satchel or crate. */
    public static boolean fits(ItemStack stack) {
        // An empty stack never fits, whatever VersionCompat says.
        return !stack.isEmpty() && VersionCompat.fitsInContainerItems(stack);
    }

    @Override
    public boolean canFitInsideContainerItems() {
        // Returning false keeps a satchel out of container items, including other satchels.
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack satchel = player.getItemInHand(hand);
        // The hand goes first in the extra data: the client reads it before building its menu.
        if (!level.isClientSide)
            player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new SatchelMenu(id, inventory, hand), satchel.getHoverName()),
                    buf -> buf.writeEnum(hand));
        // The satchel stack is returned unchanged. The client only reports success, since the menu
        // is opened from the server.
        return InteractionResultHolder.sidedSuccess(satchel, level.isClientSide);
    }
}
