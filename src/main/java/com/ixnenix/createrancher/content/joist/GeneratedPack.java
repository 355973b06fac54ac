/*
 * Serves a resource or data pack from a supplier of JSON documents keyed by full pack path, such
 * as "assets/<namespace>/models/x.json". create wraps the supplier in a repository entry whose
 * open methods each build a new GeneratedPack. The first lookup on an instance calls the supplier
 * and pretty-prints every document to UTF-8 bytes. getResource, listResources and getNamespaces
 * all read that one map, and they find nothing for a pack type other than the one given at
 * construction. Pack metadata is built in code rather than read from a file, and close has nothing
 * to release.
 */
package com.ixnenix.createrancher.content.joist;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.SharedConstants;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * An in-memory pack backed by generated JSON rather than files on disk. The contents are serialized once,
 * on first read.
 */
public class GeneratedPack implements PackResources {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final PackLocationInfo location;
    private final PackType type;
    private final Supplier<Map<String, JsonElement>> contents;
    /**
     * Null until files() first runs, then fixed for the life of this instance. Keys begin with the
     * pack type's directory, for example "data/createrancher/recipe/oak_joist.json".
     */
    private Map<String, byte[]> files;

    private GeneratedPack(PackLocationInfo location, PackType type, Supplier<Map<String, JsonElement>> contents) {
        this.location = location;
        this.type = type;
        this.contents = contents;
    }

    /** Creates a repository entry for a generated pack, or null when the metadata can't be built. */
    @Nullable
    public static Pack create(String id, String title, PackType type, Supplier<Map<String, JsonElement>> contents) {
        // A built-in source with an empty known-pack field.
        PackLocationInfo location = new PackLocationInfo(id, Component.literal(title), PackSource.BUILT_IN, Optional.empty());
        Pack.ResourcesSupplier resources = new Pack.ResourcesSupplier() {
            @Override public PackResources openPrimary(PackLocationInfo info) { return new GeneratedPack(info, type, contents); }
            @Override public PackResources openFull(PackLocationInfo info, Pack.Metadata metadata) { return new GeneratedPack(info, type, contents); }
        };
        // The selection config marks the pack required and puts it at the bottom of the pack
        // order. The metadata is read back through getMetadataSection on a pack opened from the
        // supplier above.
        return Pack.readMetaAndCreate(location, resources, type,
                new PackSelectionConfig(true, Pack.Position.BOTTOM, false));
    }

    private Map<String, byte[]> files() {
        if (files == null) {
            files = new TreeMap<>();
            // A TreeMap keeps paths sorted, so listing and namespace scans visit files in path
            // order whatever order the supplier's map used.
            contents.get().forEach((path, json) -> files.put(path, GSON.toJson(json).getBytes(StandardCharsets.UTF_8)));
        }
        return files;
    }

    @Override public @Nullable IoSupplier<InputStream> getRootResource(String... elements) { return null; }

    @Override
    public @Nullable IoSupplier<InputStream> getResource(PackType packType, ResourceLocation location) {
        if (packType != type) return null;
        // The location path already includes the extension. For example, SERVER_DATA with
        // createrancher:recipe/oak_joist.json looks up "data/createrancher/recipe/oak_joist.json".
        // Each call to the returned supplier opens a new stream over the same bytes.
        byte[] file = files().get(packType.getDirectory() + "/" + location.getNamespace() + "/" + location.getPath());
        return file == null ? null : () -> new ByteArrayInputStream(file);
    }

    @Override
    public void listResources(PackType packType, String namespace, String path, PackResources.ResourceOutput output) {
        if (packType != type) return;
        String root = packType.getDirectory() + "/" + namespace + "/";
        // The trailing slash keeps a request for "recipe" from matching "recipes/...". The
        // reported location keeps everything after the namespace root, for example
        // recipe/oak_joist.json.
        String prefix = root + path + "/";
        files().forEach((file, bytes) -> {
            if (file.startsWith(prefix))
                output.accept(ResourceLocation.fromNamespaceAndPath(namespace, file.substring(root.length())),
                        () -> new ByteArrayInputStream(bytes));
        });
    }

    @Override
    public Set<String> getNamespaces(PackType packType) {
        Set<String> namespaces = new TreeSet<>();
        if (packType != type) return namespaces;
        String root = packType.getDirectory() + "/";
        for (String file : files().keySet())
            if (file.startsWith(root)) namespaces.add(file.substring(root.length(), file.indexOf('/', root.length())));
        return namespaces;
    }

    @Override
    @Nullable
    public <T> T getMetadataSection(MetadataSectionSerializer<T> deserializer) {
        // Only the pack section is answered, compared by identity. Its description is the title
        // and its format is the current game version's format for this pack type.
        if (deserializer != PackMetadataSection.TYPE) return null;
        return (T) new PackMetadataSection(location.title(), SharedConstants.getCurrentVersion().getPackVersion(type));
    }

    @Override public PackLocationInfo location() { return location; }
    @Override public void close() {}
}
