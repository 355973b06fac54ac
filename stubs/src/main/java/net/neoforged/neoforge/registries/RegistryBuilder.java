// Stand-in for NeoForge's RegistryBuilder: builds a new registry for a key (added to the game by NewRegistryEvent).
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Lifecycle;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;

    public RegistryBuilder(ResourceKey<? extends Registry<T>> registryKey) { this.registryKey = registryKey; }

    /**
     * This stub ignores the flag, while NeoForge uses it to mark the registry for syncing to
     * clients.
     */
    public RegistryBuilder<T> sync(boolean sync) { return this; }

    public Registry<T> create() { return new MappedRegistry<>(registryKey, Lifecycle.stable()); }
}
