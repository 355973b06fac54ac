// Stand-in for Registrate's RegistryEntry: a holder bound to the object Registrate registered under its id.
package com.tterrag.registrate.util.entry;

import java.util.Objects;
import java.util.function.Supplier;

import com.tterrag.registrate.util.nullness.NonNullSupplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Returns the given supplier's object, where NeoForge's DeferredHolder looks its key up in the
 * registry.
 */
public class RegistryEntry<R, T extends R> extends DeferredHolder<R, T> implements NonNullSupplier<T> {
	private final Supplier<? extends T> value;

	public RegistryEntry(ResourceKey<? extends Registry<R>> registry, net.minecraft.resources.ResourceLocation id, Supplier<? extends T> value) {
		super(ResourceKey.create(registry, id));
		this.value = value;
	}

	@Override
	public T get() {
		return Objects.requireNonNull(value.get(), () -> "Registry entry not present: " + getId());
	}

	@Override
	public T value() {
		return get();
	}
}
