// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads every <folder>/**.json of the data packs into a map by id.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.util.*;
import com.google.gson.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.*;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) { this.gson = gson; this.directory = directory; }

    @Override protected Map<ResourceLocation, JsonElement> prepare(ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> out = new HashMap<>();
        scanDirectory(manager, directory, gson, out);
        return out;
    }

    /** Reads each JSON file under the directory; the id drops the directory and the ".json" ending. */
    public static void scanDirectory(ResourceManager manager, String directory, Gson gson, Map<ResourceLocation, JsonElement> out) {
        for (var e : manager.listResources(directory, id -> id.getPath().endsWith(".json")).entrySet()) {
            ResourceLocation file = e.getKey();
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(directory.length() + 1, path.length() - 5));
            try (Reader reader = e.getValue().openAsReader()) {
                // An empty file yields null here and is stored under its id; the game's GsonHelper
                // rejects it with a JsonParseException, which is then logged.
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (out.putIfAbsent(id, json) != null) throw new IllegalStateException("Duplicate data file ignored with ID " + id);
            } catch (IllegalArgumentException | IOException | JsonParseException ex) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, ex);
            }
        }
    }
}
