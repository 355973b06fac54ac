// Stand-in for Minecraft's Abilities: a player's game-mode abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /**
     * Minecraft's Abilities also holds fly and walk speeds.
     */
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;

}
