// Stand-in for Minecraft's MetadataSectionSerializer: reads one named section of a pack.mcmeta file.
package net.minecraft.server.packs.metadata;

import com.google.gson.JsonObject;

public interface MetadataSectionSerializer<T> {
    String getMetadataSectionName();
    T fromJson(JsonObject json);
}
