// Stand-in for Minecraft's PathType: how a mob's pathfinder classifies a node, with its malus.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    BLOCKED(-1.0F), OPEN(0.0F), WALKABLE(0.0F), LAVA(-1.0F), WATER(8.0F), RAIL(0.0F), DAMAGE_FIRE(16.0F);

    /**
     * No getter reads this here, unlike Minecraft's getMalus().
     */
    private final float malus;

    PathType(float malus) { this.malus = malus; }

}
