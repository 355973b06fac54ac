// Stand-in for Minecraft's MetadataSectionType: a metadata section that can also be written back.
package net.minecraft.server.packs.metadata;

import com.google.gson.JsonObject;

public interface MetadataSectionType<T> extends MetadataSectionSerializer<T> {
    JsonObject toJson(T value);
}
