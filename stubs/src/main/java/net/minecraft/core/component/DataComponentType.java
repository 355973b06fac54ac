// Stand-in for Minecraft's DataComponentType: a kind of item/fluid data component with its save and network codecs.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
	Codec<T> codec();
	StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
	default Codec<T> codecOrThrow() { Codec<T> c = codec(); if (c == null) throw new IllegalStateException(this + " is not a persistent component"); return c; }
	default boolean isTransient() { return codec() == null; }

	static <T> Builder<T> builder() { return new Builder<>(); }

	class Builder<T> {
		private Codec<T> codec;
		private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;
		public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
		public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) { this.streamCodec = codec; return this; }
		public DataComponentType<T> build() {
			Codec<T> c = codec;
			// A type with neither codec gets a null network codec here; Minecraft's builder throws
			// when both are missing.
			StreamCodec<? super RegistryFriendlyByteBuf, T> s = streamCodec != null ? streamCodec : c != null ? ByteBufCodecs.fromCodecWithRegistries(c) : null;
			return new DataComponentType<>() {
				public Codec<T> codec() { return c; }
				public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return s; }
				@Override public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
			};
		}
	}
}
