// Stand-in for Minecraft's ResourceManager: looks files up across the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;

public interface ResourceManager {
    Set<String> getNamespaces();
    Optional<Resource> getResource(ResourceLocation location);
    List<Resource> getResourceStack(ResourceLocation location);
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);
    Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter);
    Stream<PackResources> listPacks();
}
