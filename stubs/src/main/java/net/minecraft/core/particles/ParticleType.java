// Stand-in for Minecraft's ParticleType: a kind of particle with the codecs of its options.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public abstract class ParticleType<T extends ParticleOptions> {
	private final boolean overrideLimiter;
	/**
	 * Stored but unreadable; Minecraft exposes it through getOverrideLimiter.
	 */
	protected ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }
	public abstract MapCodec<T> codec();
	public abstract StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
}
