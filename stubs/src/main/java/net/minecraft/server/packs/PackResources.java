// Stand-in for Minecraft's PackResources: the files of one resource or data pack.
package net.minecraft.server.packs;

import java.io.*;
import java.util.Set;
import java.util.function.BiConsumer;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    String METADATA_EXTENSION = ".mcmeta", PACK_META = "pack.mcmeta";

    @Nullable IoSupplier<InputStream> getRootResource(String... elements);
    @Nullable IoSupplier<InputStream> getResource(PackType type, ResourceLocation location);
    void listResources(PackType type, String namespace, String path, ResourceOutput output);
    Set<String> getNamespaces(PackType type);
    @Nullable <T> T getMetadataSection(MetadataSectionSerializer<T> deserializer) throws IOException;
    PackLocationInfo location();
    default String packId() { return location().id(); }
    @Override void close();

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {}
}
