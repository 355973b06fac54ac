// Stand-in for NeoForge's DeferredHolder: a named registry entry, bound when its registry is filled; a Holder and a Supplier of the value.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderOwner;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private R value;

    /**
     * NeoForge rejects a null key with requireNonNull and tries to bind at once, while this stub
     * stores the key unchecked and looks the entry up only on first use.
     */
    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return create(ResourceKey.create(registryKey, id));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    /** Binds the holder to its registered value (called when the registry is filled). */
    public void bind(R value) { this.value = value; }

    @SuppressWarnings("unchecked")
    private Registry<R> registry() {
        return (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() { return (T) value(); }

    @Override
    public R value() {
        // If the registry itself is absent, this stub throws NullPointerException, while NeoForge
        // throws IllegalStateException for a missing registry.
        if (value == null) {
            Registry<R> registry = registry();
            if (registry != null) value = registry.get(key.location());
            if (value == null) throw new NullPointerException("Registry entry not present: " + key);
        }
        return value;
    }

    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }

    /** The registry's own holder of this entry, which carries its tags. */
    public Holder<R> getDelegate() {
        return registry().getHolder(key).orElseThrow(() -> new NullPointerException("Registry entry not present: " + key));
    }

    @Override
    public boolean isBound() {
        if (value != null) return true;
        Registry<R> registry = registry();
        return registry != null && registry.containsKey(key.location());
    }

    @Override
    public boolean is(TagKey<R> tag) { return isBound() && getDelegate().is(tag); }
    @Override
    public Stream<TagKey<R>> tags() { return isBound() ? getDelegate().tags() : Stream.empty(); }
    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override
    public Kind kind() { return Kind.REFERENCE; }
    @Override
    public boolean canSerializeIn(HolderOwner<R> owner) { return isBound() && getDelegate().canSerializeIn(owner); }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Holder<?> h && h.kind() == Kind.REFERENCE && h.unwrapKey().equals(unwrapKey());
    }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public String toString() { return "DeferredHolder{" + key + "}"; }
}
