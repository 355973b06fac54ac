// Stand-in for NeoForge's NeoForgeRegistries: NeoForge's own registries, added to BuiltInRegistries.REGISTRY when this class loads.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Lifecycle;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Holds two NeoForge registries, each made as a mapped registry with a stable lifecycle and added
 * to the root registry when the class loads, or reused if one is already registered under that
 * name.
 */
public class NeoForgeRegistries {
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = add(Keys.ATTACHMENT_TYPES);
    public static final Registry<FluidType> FLUID_TYPES = add(Keys.FLUID_TYPES);

    /** Loads this class, adding the registries (the launcher calls it before posting RegisterEvents). */
    public static void init() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Registry<T> add(ResourceKey<Registry<T>> key) {
        Registry<?> existing = BuiltInRegistries.REGISTRY.get(key.location());
        if (existing != null) return (Registry<T>) existing;
        MappedRegistry<T> registry = new MappedRegistry<>(key, Lifecycle.stable());
        Registry.register((Registry) BuiltInRegistries.REGISTRY, key.location(), registry);
        return registry;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = key("attachment_types");
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = key("fluid_type");

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", name));
        }
    }
}
