// Stand-in for Minecraft's FeatureFlags: the vanilla feature flag sets.
package net.minecraft.world.flag;

public class FeatureFlags {
    /**
     * Only the vanilla flag exists here, unlike Minecraft.
     */
    public static final FeatureFlag VANILLA = new FeatureFlag("vanilla", 0);
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of(VANILLA);
    public static final FeatureFlagSet DEFAULT_FLAGS = VANILLA_SET;
}
