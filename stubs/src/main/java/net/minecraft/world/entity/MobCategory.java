// Stand-in for Minecraft's MobCategory: spawn groups of entity types.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(false), CREATURE(true), AMBIENT(true), AXOLOTLS(true), UNDERGROUND_WATER_CREATURE(true), WATER_CREATURE(true), WATER_AMBIENT(true), MISC(true);
    private final boolean friendly;
    MobCategory(boolean friendly) { this.friendly = friendly; }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
