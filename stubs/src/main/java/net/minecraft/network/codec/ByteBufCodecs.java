// Stand-in for Minecraft's ByteBufCodecs: the basic stream codecs and combinators over netty buffers.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.nbt.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((b, v) -> b.writeByte(v), ByteBuf::readByte);
	StreamCodec<ByteBuf, Short> SHORT = StreamCodec.of((b, v) -> b.writeShort(v), ByteBuf::readShort);
	StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
	StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
	StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
	StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(FriendlyByteBuf::writeVarLong, FriendlyByteBuf::readVarLong);
	StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
	StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
	/**
	 * No length cap, unlike Minecraft's STRING_UTF8, which limits strings to 32767 characters.
	 */
	StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);
	StreamCodec<ByteBuf, byte[]> BYTE_ARRAY = StreamCodec.of((b, a) -> { FriendlyByteBuf.writeVarInt(b, a.length); b.writeBytes(a); },
		b -> { byte[] a = new byte[FriendlyByteBuf.readVarInt(b)]; b.readBytes(a); return a; });
	/**
	 * Accepts and yields EndTag and keeps no size quota; Minecraft's TAG rejects an end tag both
	 * ways.
	 */
	StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of(FriendlyByteBuf::writeNbt, FriendlyByteBuf::readNbt);
	/**
	 * A non-compound tag decodes to a new empty CompoundTag here, where Minecraft throws a
	 * DecoderException.
	 */
	StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = TAG.map(t -> t instanceof CompoundTag c ? c : new CompoundTag(), t -> t);

	static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
		return StreamCodec.of((b, o) -> { b.writeBoolean(o.isPresent()); o.ifPresent(v -> codec.encode(b, v)); }, b -> b.readBoolean() ? Optional.of(codec.decode(b)) : Optional.empty());
	}
	static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec) { return collection(factory, codec, Integer.MAX_VALUE); }
	static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec, int max) {
		return StreamCodec.of((b, c) -> {
			if (c.size() > max) throw new IllegalStateException("Collection of " + c.size() + " exceeds " + max);
			FriendlyByteBuf.writeVarInt(b, c.size());
			for (V v : c) codec.encode(b, v);
		}, b -> {
			int n = FriendlyByteBuf.readVarInt(b);
			if (n > max) throw new IllegalStateException("Collection of " + n + " exceeds " + max);
			// Capacity is the raw count from the buffer, not capped at 65536 as in Minecraft.
			C c = factory.apply(n);
			for (int i = 0; i < n; i++) c.add(codec.decode(b));
			return c;
		});
	}
	static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() { return c -> collection(ArrayList::new, c); }
	static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
		return StreamCodec.of((b, v) -> FriendlyByteBuf.writeVarInt(b, toId.applyAsInt(v)), b -> byId.apply(FriendlyByteBuf.readVarInt(b)));
	}
	static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
		return TAG.map(t -> codec.parse(NbtOps.INSTANCE, t).getOrThrow(e -> new IllegalStateException("Failed to decode: " + e)),
			v -> codec.encodeStart(NbtOps.INSTANCE, v).getOrThrow(e -> new IllegalStateException("Failed to encode " + v + ": " + e)));
	}
	static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
		return StreamCodec.of((b, v) -> TAG.encode(b, codec.encodeStart(RegistryOps.create(NbtOps.INSTANCE, b.registryAccess()), v).getOrThrow(e -> new IllegalStateException("Failed to encode " + v + ": " + e))),
			b -> codec.parse(RegistryOps.create(NbtOps.INSTANCE, b.registryAccess()), TAG.decode(b)).getOrThrow(e -> new IllegalStateException("Failed to decode: " + e)));
	}
	static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
		return StreamCodec.of((b, v) -> FriendlyByteBuf.writeVarInt(b, b.registryAccess().registryOrThrow(key).getId(v)),
			b -> b.registryAccess().registryOrThrow(key).byIdOrThrow(FriendlyByteBuf.readVarInt(b)));
	}
	static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> key) {
		return StreamCodec.of((b, h) -> FriendlyByteBuf.writeVarInt(b, b.registryAccess().registryOrThrow(key).getId(h.value())),
			b -> b.registryAccess().registryOrThrow(key).getHolder(FriendlyByteBuf.readVarInt(b)).orElseThrow());
	}
}
