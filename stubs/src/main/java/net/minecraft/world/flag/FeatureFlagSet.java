// Stand-in for Minecraft's FeatureFlagSet: a set of enabled feature flags.
package net.minecraft.world.flag;

import java.util.Set;

public record FeatureFlagSet(Set<FeatureFlag> flags) {
    /**
     * Duplicate flags throw here, as Set.of does.
     */
    public static FeatureFlagSet of(FeatureFlag... f) { return new FeatureFlagSet(Set.of(f)); }
    public boolean contains(FeatureFlag f) { return flags.contains(f); }
}
