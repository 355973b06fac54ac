// Stand-in for NeoForge's RegisterBrewingRecipesEvent: posted on the game bus while the brewing recipes are built.
package net.neoforged.neoforge.event.brewing;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.bus.api.Event;

public class RegisterBrewingRecipesEvent extends Event {
    private final PotionBrewing.Builder builder;
    private final RegistryAccess registryAccess;

    public RegisterBrewingRecipesEvent(PotionBrewing.Builder builder, RegistryAccess registryAccess) {
        this.builder = builder;
        this.registryAccess = registryAccess;
    }

    public PotionBrewing.Builder getBuilder() { return builder; }
    public RegistryAccess getRegistryAccess() { return registryAccess; }
}
