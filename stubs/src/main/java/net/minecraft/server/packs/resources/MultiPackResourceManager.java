// Stand-in for Minecraft's MultiPackResourceManager: a resource manager over an ordered list of packs (later packs win).
package net.minecraft.server.packs.resources;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.*;

public class MultiPackResourceManager implements ResourceManager, AutoCloseable {
    private final PackType type;
    private final List<PackResources> packs;

    public MultiPackResourceManager(PackType type, List<PackResources> packs) { this.type = type; this.packs = List.copyOf(packs); }

    @Override public Set<String> getNamespaces() { Set<String> s = new LinkedHashSet<>(); packs.forEach(p -> s.addAll(p.getNamespaces(type))); return s; }
    @Override public Optional<Resource> getResource(ResourceLocation id) {
        List<Resource> stack = getResourceStack(id);
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack.get(stack.size() - 1));
    }
    /**
     * No pack filter sections are applied here, so every pack's copy stays listed; in the game a
     * later pack's pack.mcmeta filter can hide matching files of earlier packs.
     */
    @Override public List<Resource> getResourceStack(ResourceLocation id) {
        List<Resource> out = new ArrayList<>();
        for (PackResources p : packs) { var s = p.getResource(type, id); if (s != null) out.add(new Resource(p, s)); }
        return out;
    }
    @Override public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        for (PackResources p : packs) for (String ns : p.getNamespaces(type))
            p.listResources(type, ns, path, (id, s) -> { if (filter.test(id)) out.put(id, new Resource(p, s)); });
        return out;
    }
    @Override public Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> out = new TreeMap<>();
        for (PackResources p : packs) for (String ns : p.getNamespaces(type))
            p.listResources(type, ns, path, (id, s) -> { if (filter.test(id)) out.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(p, s)); });
        return out;
    }
    @Override public Stream<PackResources> listPacks() { return packs.stream(); }
    @Override public void close() { packs.forEach(PackResources::close); }
}
