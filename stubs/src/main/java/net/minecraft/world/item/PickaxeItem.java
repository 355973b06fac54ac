// Stand-in for Minecraft's PickaxeItem: a tool whose one rule is that it is correct for drops of the blocks in #minecraft:mineable/pickaxe.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class PickaxeItem extends Item {
    public PickaxeItem(Properties p) { super(p); }

    /**
     * Ignores tool tier, unlike vanilla, so obsidian counts too.
     */
    @Override public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.is(BlockTags.MINEABLE_WITH_PICKAXE); }
}
