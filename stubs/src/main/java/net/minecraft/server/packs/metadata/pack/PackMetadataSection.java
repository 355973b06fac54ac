// Stand-in for Minecraft's PackMetadataSection: the "pack" section of pack.mcmeta (description and format).
package net.minecraft.server.packs.metadata.pack;

import com.google.gson.JsonObject;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.metadata.MetadataSectionType;

public record PackMetadataSection(Component description, int packFormat) {
    public static final MetadataSectionType<PackMetadataSection> TYPE = new MetadataSectionType<>() {
        @Override public String getMetadataSectionName() { return "pack"; }
        @Override public PackMetadataSection fromJson(JsonObject json) {
            // This stub reads the description only as plain text and ignores any supported-formats
            // range, unlike the game's section.
            return new PackMetadataSection(Component.literal(json.has("description") ? json.get("description").getAsString() : ""), json.get("pack_format").getAsInt());
        }
        @Override public JsonObject toJson(PackMetadataSection s) {
            JsonObject o = new JsonObject();
            o.addProperty("description", s.description().getString());
            o.addProperty("pack_format", s.packFormat());
            return o;
        }
    };
}
