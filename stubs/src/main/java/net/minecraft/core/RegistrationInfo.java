// Stand-in for Minecraft's RegistrationInfo: how an entry came into a registry.
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

/**
 * Holds only the lifecycle; Minecraft's record also carries optional known-pack info.
 */
public record RegistrationInfo(Lifecycle lifecycle) {
	public static final RegistrationInfo BUILT_IN = new RegistrationInfo(Lifecycle.stable());
}
