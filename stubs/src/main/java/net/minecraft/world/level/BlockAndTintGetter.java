// Stand-in for Minecraft's BlockAndTintGetter: block reading plus face shading and light for rendering.
package net.minecraft.world.level;

import net.minecraft.core.*;

public interface BlockAndTintGetter extends BlockGetter {
    float getShade(Direction direction, boolean shade);
    int getBrightness(LightLayer layer, BlockPos pos);

    default boolean canSeeSky(BlockPos pos) { return getBrightness(LightLayer.SKY, pos) >= getMaxLightLevel(); }
}
