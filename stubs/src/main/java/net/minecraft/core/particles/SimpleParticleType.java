// Stand-in for Minecraft's SimpleParticleType: a particle type without options (it is its own options).
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
	private final MapCodec<SimpleParticleType> codec = MapCodec.unit(this::getType);
	private final StreamCodec<RegistryFriendlyByteBuf, SimpleParticleType> streamCodec = StreamCodec.unit(this);

	/**
	 * Public here; Minecraft's constructor is protected, so outside code cannot call it there.
	 */
	public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }
	public SimpleParticleType getType() { return this; }
	public MapCodec<SimpleParticleType> codec() { return codec; }
	public StreamCodec<RegistryFriendlyByteBuf, SimpleParticleType> streamCodec() { return streamCodec; }
}
