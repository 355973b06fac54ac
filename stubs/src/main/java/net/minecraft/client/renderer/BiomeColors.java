// Stand-in for Minecraft's BiomeColors: water tint blended over the biomes around a position (blend radius 2).
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.LevelReader;

public class BiomeColors {
    public static int getAverageWaterColor(BlockAndTintGetter level, BlockPos pos) {
        LevelReader reader = level instanceof LevelReader r ? r : Minecraft.getInstance().level;
        int r = 0, g = 0, b = 0, n = 0;
        // This averages a fixed 5x5 square of biomes; the real method uses the level's tint cache
        // and the biome blend option.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                int c = reader.getBiome(pos.offset(dx, 0, dz)).value().getWaterColor();
                r += c >> 16 & 255;
                g += c >> 8 & 255;
                b += c & 255;
                n++;
            }
        }
        return (r / n & 255) << 16 | (g / n & 255) << 8 | b / n & 255;
    }
}
