// Stand-in for Minecraft's LevelRenderer: the packed light of a position, from the level's block and sky light.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;

public class LevelRenderer {
    public static int getLightColor(BlockAndTintGetter level, BlockPos pos) {
        return getLightColor(level, level.getBlockState(pos), pos);
    }

    public static int getLightColor(BlockAndTintGetter level, BlockState state, BlockPos pos) {
        int sky = level.getBrightness(LightLayer.SKY, pos);
        // There is no emissive-rendering check here; the real method returns full brightness for
        // such states.
        int block = Math.max(level.getBrightness(LightLayer.BLOCK, pos), state.getLightEmission());
        return LightTexture.pack(block, sky);
    }
}
