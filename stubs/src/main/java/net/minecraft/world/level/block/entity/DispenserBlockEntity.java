// Stand-in for Minecraft's DispenserBlockEntity: a 9-slot dispenser inventory that picks a random filled slot.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;

public class DispenserBlockEntity extends BaseContainerBlockEntity {
    private NonNullList<ItemStack> items = NonNullList.withSize(9, ItemStack.EMPTY);

    public DispenserBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.DISPENSER, pos, state); }

    @Override protected Component getDefaultName() { return Component.translatable("container.dispenser"); }
    /** The stand-in has no vanilla container screens, so this inventory opens no menu. */
    @Override protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) { return null; }
    @Override public int getContainerSize() { return 9; }
    @Override protected NonNullList<ItemStack> getItems() { return items; }
    @Override protected void setItems(NonNullList<ItemStack> items) { this.items = items; }

    /**
     * Unlike Minecraft, which first unpacks any pending loot table into the slots, this picks
     * straight from the current items.
     */
    public int getRandomSlot(RandomSource random) {
        int chosen = -1, seen = 1;
        for (int i = 0; i < items.size(); i++)
            if (!items.get(i).isEmpty() && random.nextInt(seen++) == 0) chosen = i;
        return chosen;
    }

    public ItemStack insertItem(ItemStack stack) {
        int max = getMaxStackSize(stack);
        for (int i = 0; i < items.size(); i++) {
            ItemStack here = items.get(i);
            if (here.isEmpty() || ItemStack.isSameItemSameComponents(stack, here)) {
                int move = Math.min(stack.getCount(), Math.min(max, stack.getMaxStackSize()) - here.getCount());
                if (move > 0) {
                    if (here.isEmpty()) setItem(i, stack.split(move)); else { stack.shrink(move); here.grow(move); }
                    if (stack.isEmpty()) break;
                }
            }
        }
        return stack;
    }
}
