// Stand-in for Minecraft's KnownPack: a pack known by namespace, id and version.
package net.minecraft.server.packs.repository;

public record KnownPack(String namespace, String id, String version) {
    public static KnownPack vanilla(String id) { return new KnownPack("minecraft", id, "1.21.1"); }
}
