// Stand-in for Minecraft's BaseContainerBlockEntity: a block entity holding a list of item stacks as a Container.
package net.minecraft.world.level.block.entity;

import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider, Nameable {
    @Nullable private Component name;

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    protected abstract Component getDefaultName();
    @Nullable protected abstract AbstractContainerMenu createMenu(int containerId, Inventory inventory);

    /**
     * There is no lock check here; Minecraft returns null when the player cannot open the
     * container.
     */
    @Override @Nullable public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) { return createMenu(containerId, inventory); }
    @Override public Component getName() { return name != null ? name : getDefaultName(); }
    @Override public Component getDisplayName() { return getName(); }
    @Override @Nullable public Component getCustomName() { return name; }
    public void setCustomName(@Nullable Component name) { this.name = name; }

    protected abstract NonNullList<ItemStack> getItems();
    protected abstract void setItems(NonNullList<ItemStack> items);

    /**
     * Items load and save here and CustomName is never stored; Minecraft's base class handles the
     * name and lock and leaves items to subclasses.
     */
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        NonNullList<ItemStack> items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        setItems(items);
    }
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, getItems(), registries);
    }

    @Override public boolean isEmpty() { for (ItemStack s : getItems()) if (!s.isEmpty()) return false; return true; }
    @Override public ItemStack getItem(int slot) { return getItems().get(slot); }
    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack s = ContainerHelper.removeItem(getItems(), slot, amount);
        if (!s.isEmpty()) setChanged();
        return s;
    }
    @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(getItems(), slot); }
    @Override public void setItem(int slot, ItemStack stack) {
        getItems().set(slot, stack);
        if (stack.getCount() > getMaxStackSize(stack)) stack.setCount(getMaxStackSize(stack));
        setChanged();
    }
    @Override public boolean stillValid(Player player) { return Container.stillValidBlockEntity(this, player); }
    @Override public void clearContent() { getItems().clear(); }
}
