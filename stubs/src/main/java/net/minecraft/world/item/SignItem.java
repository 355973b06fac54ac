// Stand-in for Minecraft's SignItem: places a standing sign, or its wall form on a side face.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class SignItem extends StandingAndWallBlockItem {
    /**
     * No sign editor opens after placing, unlike vanilla.
     */
    public SignItem(Properties p, Block standing, Block wall) { super(standing, wall, p, net.minecraft.core.Direction.DOWN); }
}
