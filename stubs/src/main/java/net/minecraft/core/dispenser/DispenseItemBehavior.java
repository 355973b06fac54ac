// Stand-in for Minecraft's DispenseItemBehavior: what a dispenser does with one item.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface DispenseItemBehavior {
	ItemStack dispense(BlockSource source, ItemStack stack);
}
