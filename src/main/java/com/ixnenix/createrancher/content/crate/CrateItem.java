/*
 * Keeps every crate item, full or empty, out of other container items such as bundles and shulker
 * boxes by answering false to canFitInsideContainerItems.
 */
package com.ixnenix.createrancher.content.crate;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** A crate's item, which may hold the crate's contents; a full crate can't go into another container. */
public class CrateItem extends BlockItem {
	public CrateItem(Block block, Item.Properties properties) {
		super(block, properties);
	}

	@Override
	public boolean canFitInsideContainerItems() {
		return false;
	}
}
