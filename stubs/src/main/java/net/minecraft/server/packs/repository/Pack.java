// Stand-in for Minecraft's Pack: a repository entry that knows its location, metadata and how to open its resources.
package net.minecraft.server.packs.repository;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.*;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.world.flag.*;
import org.slf4j.LoggerFactory;

public class Pack {
    private final PackLocationInfo location;
    private final ResourcesSupplier resources;
    private final Metadata metadata;
    private final PackSelectionConfig selectionConfig;

    public Pack(PackLocationInfo location, ResourcesSupplier resources, Metadata metadata, PackSelectionConfig config) {
        this.location = location; this.resources = resources; this.metadata = metadata; selectionConfig = config;
    }

    @Nullable public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig config) {
        // The type argument is ignored in this stub; the game uses it to judge whether the pack's
        // format is compatible.
        Metadata m = readPackMetadata(location, resources);
        return m == null ? null : new Pack(location, resources, m, config);
    }
    @Nullable public static Metadata readPackMetadata(PackLocationInfo location, ResourcesSupplier resources) {
        try (PackResources r = resources.openPrimary(location)) {
            PackMetadataSection s = r.getMetadataSection(PackMetadataSection.TYPE);
            if (s == null) { LoggerFactory.getLogger(Pack.class).warn("Missing metadata in pack {}", location.id()); return null; }
            // This stub always sets requested features to the vanilla set and overlays to an empty
            // list, whereas the game reads both from the pack's own metadata sections.
            return new Metadata(s.description(), s.packFormat(), FeatureFlags.VANILLA_SET, List.of());
        } catch (Exception e) {
            LoggerFactory.getLogger(Pack.class).warn("Failed to read pack {} metadata", location.id(), e);
            return null;
        }
    }

    public PackLocationInfo location() { return location; }
    public String getId() { return location.id(); }
    public Component getTitle() { return location.title(); }
    public PackResources open() { return resources.openFull(location, metadata); }

    public interface ResourcesSupplier {
        PackResources openPrimary(PackLocationInfo location);
        PackResources openFull(PackLocationInfo location, Metadata metadata);
    }

    public record Metadata(Component description, int packFormat, FeatureFlagSet requestedFeatures, List<String> overlays) {}

    public enum Position { TOP, BOTTOM }
}
