// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, clicks and shift-click moves.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final NonNullList<Slot> slots = NonNullList.create();
    @Nullable private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int containerId) { menuType = type; this.containerId = containerId; }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }
    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    public Slot getSlot(int i) { return slots.get(i); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    /**
     * This runs for any player here, while Minecraft returns the carried stack only for a
     * ServerPlayer and checks for disconnection, not isRemoved.
     */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (player.isAlive() && !player.isRemoved()) player.getInventory().placeItemBackInInventory(carried);
            else player.drop(carried, false);
            carried = ItemStack.EMPTY;
        }
    }

    /** Handles a click: PICKUP (left/right), QUICK_MOVE (shift-click), SWAP (number keys / off hand), THROW and CLONE. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        Inventory inv = player.getInventory();
        switch (type) {
            case PICKUP -> {
                if (slotId == SLOT_CLICKED_OUTSIDE) {
                    if (!carried.isEmpty()) { player.drop(button == 0 ? carried : carried.split(1), true); if (button == 0) carried = ItemStack.EMPTY; }
                    return;
                }
                // Unlike Minecraft, items with their own click behaviour, such as bundles, get no
                // special handling here.
                if (slotId < 0) return;
                Slot slot = slots.get(slotId);
                ItemStack in = slot.getItem();
                if (in.isEmpty()) { if (!carried.isEmpty()) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1); }
                else if (slot.mayPickup(player)) {
                    if (carried.isEmpty()) carried = slot.safeTake(button == 0 ? in.getCount() : (in.getCount() + 1) / 2, Integer.MAX_VALUE, player);
                    else if (slot.mayPlace(carried)) {
                        if (ItemStack.isSameItemSameComponents(in, carried)) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                        else if (carried.getCount() <= slot.getMaxStackSize(carried)) { ItemStack c = carried; carried = in; slot.setByPlayer(c); }
                    } else if (ItemStack.isSameItemSameComponents(in, carried)) {
                        slot.tryRemove(in.getCount(), carried.getMaxStackSize() - carried.getCount(), player).ifPresent(t -> { carried.grow(t.getCount()); slot.onTake(player, t); });
                    }
                }
                slot.setChanged();
            }
            case QUICK_MOVE -> {
                if (slotId < 0) return;
                Slot slot = slots.get(slotId);
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            }
            case SWAP -> {
                if (slotId < 0 || (button < 0 || button >= 9) && button != 40) return;
                Slot slot = slots.get(slotId);
                ItemStack held = inv.getItem(button), in = slot.getItem();
                if (held.isEmpty() && in.isEmpty()) return;
                if (held.isEmpty()) { if (slot.mayPickup(player)) { inv.setItem(button, in); slot.setByPlayer(ItemStack.EMPTY); slot.onTake(player, in); } }
                else if (in.isEmpty()) { if (slot.mayPlace(held)) { int max = slot.getMaxStackSize(held); if (held.getCount() > max) slot.setByPlayer(held.split(max)); else { inv.setItem(button, ItemStack.EMPTY); slot.setByPlayer(held); } } }
                else if (slot.mayPickup(player) && slot.mayPlace(held) && held.getCount() <= slot.getMaxStackSize(held)) { slot.setByPlayer(held); inv.setItem(button, in); slot.onTake(player, in); }
            }
            case CLONE -> {
                if (player.hasInfiniteMaterials() && carried.isEmpty() && slotId >= 0 && slots.get(slotId).hasItem())
                    carried = slots.get(slotId).getItem().copyWithCount(slots.get(slotId).getItem().getMaxStackSize());
            }
            case THROW -> {
                if (carried.isEmpty() && slotId >= 0) {
                    Slot slot = slots.get(slotId);
                    ItemStack out = slot.safeTake(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player);
                    player.drop(out, true);
                }
            }
            // QUICK_CRAFT and PICKUP_ALL do nothing here, while Minecraft spreads a dragged stack
            // over slots or gathers matching stacks onto the cursor.
            default -> {}
        }
    }

    /** Moves as much of the stack as fits into slots [start, end): merging into equal stacks first, then empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack in = slot.getItem();
                if (!in.isEmpty() && ItemStack.isSameItemSameComponents(stack, in)) {
                    int max = slot.getMaxStackSize(in), total = in.getCount() + stack.getCount();
                    if (total <= max) { stack.setCount(0); in.setCount(total); slot.setChanged(); moved = true; }
                    else if (in.getCount() < max) { stack.shrink(max - in.getCount()); in.setCount(max); slot.setChanged(); moved = true; }
                }
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
