// Stand-in for Minecraft's Resource: one file from a pack, opened on demand.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.charset.StandardCharsets;
import net.minecraft.server.packs.PackResources;

public class Resource {
    private final PackResources source;
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(PackResources source, IoSupplier<InputStream> stream) { this.source = source; streamSupplier = stream; }
    public PackResources source() { return source; }
    public InputStream open() throws IOException { return streamSupplier.get(); }
    public BufferedReader openAsReader() throws IOException { return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8)); }
}
