// Stand-in for Minecraft's ChestBlockEntity: a 27-slot chest.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;

/**
 * Unlike Minecraft's chest, this one counts no players viewing it and animates no lid.
 */
public class ChestBlockEntity extends BaseContainerBlockEntity {
    private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CHEST, pos, state); }

    @Override protected Component getDefaultName() { return Component.translatable("container.chest"); }
    /** The stand-in has no vanilla container screens, so this inventory opens no menu. */
    @Override protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) { return null; }
    @Override public int getContainerSize() { return 27; }
    @Override protected NonNullList<ItemStack> getItems() { return items; }
    @Override protected void setItems(NonNullList<ItemStack> items) { this.items = items; }
}
