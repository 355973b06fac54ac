// Stand-in for Minecraft's VillagerProfession: a villager job, registered into BuiltInRegistries.VILLAGER_PROFESSION.
package net.minecraft.world.entity.npc;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only a name is held; Minecraft's profession also holds job-site and work-sound data.
 */
public record VillagerProfession(String name) {
    public static final VillagerProfession NONE = register("none");
    public static final VillagerProfession FARMER = register("farmer");
    public static final VillagerProfession FISHERMAN = register("fisherman");

    private static VillagerProfession register(String name) {
        return Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, ResourceLocation.withDefaultNamespace(name), new VillagerProfession(name));
    }
    @Override public String toString() { return name; }
}
