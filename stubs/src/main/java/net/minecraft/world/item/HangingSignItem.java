// Stand-in for Minecraft's HangingSignItem: places a ceiling hanging sign, or its wall form on a side face.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class HangingSignItem extends StandingAndWallBlockItem {
    /**
     * This extends StandingAndWallBlockItem directly, whereas the game's class extends SignItem.
     */
    public HangingSignItem(Block hanging, Block wall, Properties p) { super(hanging, wall, p, net.minecraft.core.Direction.UP); }
}
