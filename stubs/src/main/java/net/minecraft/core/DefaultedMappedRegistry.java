// Stand-in for Minecraft's DefaultedMappedRegistry: a mapped registry with a default entry (air, empty fluid...).
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
	private final ResourceLocation defaultKey;

	public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) { super(key); this.defaultKey = ResourceLocation.parse(defaultKey); }
	/**
	 * The lifecycle and intrusive-holder flag are dropped here, while Minecraft passes both on to
	 * MappedRegistry.
	 */
	public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key, Lifecycle l, boolean intrusive) { this(defaultKey, key); }
	public ResourceLocation getDefaultKey() { return defaultKey; }
	private T defaultValue() { return super.get(defaultKey); }
	@Override public T get(ResourceLocation id) { T t = super.get(id); return t == null ? defaultValue() : t; }
	@Override public T get(ResourceKey<T> k) { T t = super.get(k); return t == null ? defaultValue() : t; }
	@Override public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(super.get(id)); }
	@Override public Optional<T> getOptional(ResourceKey<T> k) { return Optional.ofNullable(super.get(k)); }
	@Override public ResourceLocation getKey(T value) { ResourceLocation id = super.getKey(value); return id == null ? defaultKey : id; }
	@Override public int getId(T value) { int i = super.getId(value); return i == -1 ? super.getId(defaultValue()) : i; }
	@Override public T byId(int id) { T t = super.byId(id); return t == null ? defaultValue() : t; }
}
