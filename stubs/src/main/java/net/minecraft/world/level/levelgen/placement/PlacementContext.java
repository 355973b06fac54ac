// Stand-in for Minecraft's PlacementContext: the level a feature is being placed into.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.*;

public class PlacementContext {
    private final WorldGenLevel level;

    public PlacementContext(WorldGenLevel level) { this.level = level; }

    public WorldGenLevel getLevel() { return level; }
    public int getMinBuildHeight() { return level.getMinBuildHeight(); }
}
