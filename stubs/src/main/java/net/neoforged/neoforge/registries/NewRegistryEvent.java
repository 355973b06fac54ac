// Stand-in for NeoForge's NewRegistryEvent: posted on the mod bus before registration; registries given here join BuiltInRegistries.REGISTRY.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class NewRegistryEvent extends Event implements IModBusEvent {
    private final List<Registry<?>> registries = new ArrayList<>();

    public NewRegistryEvent() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void register(Registry<T> registry) {
        if (BuiltInRegistries.REGISTRY.containsKey(registry.key().location()))
            throw new IllegalStateException("Registry " + registry.key() + " already exists");
        // This stub adds the registry to BuiltInRegistries.REGISTRY at once, while NeoForge
        // collects registries during the event and adds them after it has been posted.
        Registry.register((Registry) BuiltInRegistries.REGISTRY, registry.key().location(), registry);
        registries.add(registry);
    }

}
