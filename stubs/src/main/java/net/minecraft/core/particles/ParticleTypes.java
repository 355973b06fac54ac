// Stand-in for Minecraft's ParticleTypes: the vanilla particle types used, registered in BuiltInRegistries.PARTICLE_TYPE.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ParticleTypes {
	private ParticleTypes() {}
	public static final SimpleParticleType BUBBLE = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "bubble", new SimpleParticleType(false));
	public static final SimpleParticleType BUBBLE_POP = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "bubble_pop", new SimpleParticleType(false));
	public static final SimpleParticleType EFFECT = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "effect", new SimpleParticleType(false));
	public static final SimpleParticleType FISHING = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "fishing", new SimpleParticleType(false));
	public static final SimpleParticleType FLAME = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "flame", new SimpleParticleType(false));
	public static final SimpleParticleType SMOKE = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "smoke", new SimpleParticleType(false));
	public static final SimpleParticleType SOUL = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "soul", new SimpleParticleType(false));
	public static final SimpleParticleType SOUL_FIRE_FLAME = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "soul_fire_flame", new SimpleParticleType(false));
	public static final SimpleParticleType SPLASH = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "splash", new SimpleParticleType(false));
	public static final ParticleType<DustParticleOptions> DUST = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "dust", new ParticleType<DustParticleOptions>(false) {
		public MapCodec<DustParticleOptions> codec() { return DustParticleOptions.CODEC; }
		public StreamCodec<? super RegistryFriendlyByteBuf, DustParticleOptions> streamCodec() { return DustParticleOptions.STREAM_CODEC; }
	});
	public static final ParticleType<ItemParticleOption> ITEM = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "item", new ParticleType<ItemParticleOption>(false) {
		public MapCodec<ItemParticleOption> codec() { return ItemParticleOption.codec(this); }
		public StreamCodec<? super RegistryFriendlyByteBuf, ItemParticleOption> streamCodec() { return ItemParticleOption.streamCodec(this); }
	});
}
