// Stand-in for Minecraft's Container: a fixed list of item slots.
package net.minecraft.world;

import java.util.function.Predicate;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;

public interface Container extends Clearable {
    int getContainerSize();
    boolean isEmpty();
    ItemStack getItem(int slot);
    ItemStack removeItem(int slot, int count);
    ItemStack removeItemNoUpdate(int slot);
    void setItem(int slot, ItemStack stack);
    default int getMaxStackSize() { return 99; }
    default int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
    void setChanged();
    default boolean stillValid(Player player) { return true; }
    default void startOpen(Player player) {}
    default void stopOpen(Player player) {}
    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
    static boolean stillValidBlockEntity(net.minecraft.world.level.block.entity.BlockEntity be, Player player) { return stillValidBlockEntity(be, player, 4.0f); }
    static boolean stillValidBlockEntity(net.minecraft.world.level.block.entity.BlockEntity be, Player player, float range) {
        var level = be.getLevel();
        var pos = be.getBlockPos();
        if (level == null || level.getBlockEntity(pos) != be) return false;
        double r = player.blockInteractionRange() + range;
        // Measured from the player's position to the block centre; the game measures from the eyes
        // to the nearest point of the block's box.
        return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= r * r;
    }
}
