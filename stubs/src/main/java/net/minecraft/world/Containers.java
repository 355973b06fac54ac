// Stand-in for Minecraft's Containers: dropping stacks into the level as item entities.
package net.minecraft.world;

import net.minecraft.core.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropContents(Level level, BlockPos pos, Container c) {
        for (int i = 0; i < c.getContainerSize(); i++) dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), c.getItem(i));
    }
    public static void dropContents(Level level, BlockPos pos, NonNullList<ItemStack> items) {
        for (ItemStack s : items) dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), s);
    }
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        // Spawn points scatter within 0.25 of the block centre; the game scatters across the
        // block, less the item width, from floored coordinates.
        double w = 0.25;
        while (!stack.isEmpty()) {
            ItemEntity e = new ItemEntity(level, x + 0.5 - w / 2 + level.random.nextDouble() * w, y + 0.5 - w / 2 + level.random.nextDouble() * w,
                z + 0.5 - w / 2 + level.random.nextDouble() * w, stack.split(level.random.nextInt(21) + 10));
            e.setDeltaMovement(level.random.triangle(0, 0.11485), level.random.triangle(0.2, 0.11485), level.random.triangle(0, 0.11485));
            level.addFreshEntity(e);
        }
    }
}
