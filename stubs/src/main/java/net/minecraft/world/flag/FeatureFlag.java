// Stand-in for Minecraft's FeatureFlag: one experimental feature switch.
package net.minecraft.world.flag;

/**
 * Minecraft's FeatureFlag holds a universe and mask, not a name.
 */
public record FeatureFlag(String name, int bit) {}
