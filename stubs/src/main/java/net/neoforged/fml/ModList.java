// Stand-in for FML's ModList: which mods are loaded (set by the launcher), their containers and files.
package net.neoforged.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.locating.IModFile;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();
    private final Map<String, ModContainer> containers = new HashMap<>();
    private final Map<String, IModFileInfo> files = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    public void setLoaded(Collection<String> ids) {
        loaded.clear();
        loaded.addAll(ids);
    }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }


    public void addContainer(ModContainer container) { containers.put(container.getModId(), container); }



    public IModFileInfo getModFileById(String modId) {
        if (!isLoaded(modId)) return null;
        return files.computeIfAbsent(modId, id -> new ModFileInfo(id, null));
    }

    public List<IModFileInfo> getModFiles() {
        List<IModFileInfo> out = new ArrayList<>();
        for (String id : loaded) out.add(getModFileById(id));
        return out;
    }

    /** A mod file rooted where its resources are: the given root, else the class path entry holding data/<id> or assets/<id> (the game's: its classes). */
    private record ModFileInfo(String modId, Path root) implements IModFileInfo, IModFile {
        public IModFile getFile() { return this; }
        public String getFileName() { return modId; }

        public Path findResource(String... pathName) {
            Path base = root != null ? root : classpathRoot(modId);
            String rel = String.join("/", pathName);
            // When no root is found, a path under /nonexistent comes back rather than an error, so
            // resource lookups for that mod find nothing.
            return base == null ? Path.of("/nonexistent", modId, rel) : base.resolve(rel);
        }

        private static Path classpathRoot(String modId) {
            for (String dir : modId.equals("minecraft") ? new String[]{"net/minecraft"} : new String[]{"data/" + modId, "assets/" + modId}) {
                URL url = ModList.class.getClassLoader().getResource(dir);
                if (url == null) continue;
                try {
                    URI uri = url.toURI();
                    if ("jar".equals(uri.getScheme())) {
                        try {
                            // Path.of fails for a jar URI unless its zip file system is open, so
                            // it is opened here, and if it is already open the existing one is
                            // used.
                            FileSystems.newFileSystem(uri, Map.of());
                        } catch (FileSystemAlreadyExistsException ignored) {
                        }
                    }
                    Path p = Path.of(uri);
                    // Going up two levels from data/<id>, assets/<id> or net/minecraft reaches the
                    // class path root that holds that folder.
                    for (int i = 0; i < 2; i++) p = p.getParent();
                    return p;
                } catch (URISyntaxException | IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return null;
        }
    }
}
