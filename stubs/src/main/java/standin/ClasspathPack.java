// Stand-in for the game's built-in and mod packs: the data and assets found on the class path, one pack per root.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;

public class ClasspathPack implements PackResources {
    private final Path root;
    private final PackLocationInfo location;

    public ClasspathPack(Path root) {
        this.root = root;
        this.location = new PackLocationInfo(root.toUri().toString(), Component.literal(root.toString()), PackSource.BUILT_IN, Optional.empty());
    }

    /** One pack for every class path root that holds a data or assets folder. */
    public static List<PackResources> all() {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            for (String folder : new String[] {"data", "assets"})
                for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(folder)))
                    roots.add(toPath(url).getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<PackResources> packs = new ArrayList<>();
        roots.forEach(root -> packs.add(new ClasspathPack(root)));
        return packs;
    }

    private static Path toPath(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                }
            }
            return Path.of(uri);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    @Override
    public @Nullable IoSupplier<InputStream> getRootResource(String... elements) {
        Path file = root.resolve(String.join("/", elements));
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    @Override
    public @Nullable IoSupplier<InputStream> getResource(PackType type, ResourceLocation id) {
        return getRootResource(type.getDirectory(), id.getNamespace(), id.getPath());
    }

    @Override
    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        Path base = root.resolve(type.getDirectory()).resolve(namespace);
        Path folder = base.resolve(path);
        if (!Files.isDirectory(folder))
            return;
        try (Stream<Path> files = Files.walk(folder)) {
            files.filter(Files::isRegularFile).sorted().forEach(file -> {
                String relative = base.relativize(file).toString().replace('\\', '/');
                output.accept(ResourceLocation.fromNamespaceAndPath(namespace, relative), () -> Files.newInputStream(file));
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        Path folder = root.resolve(type.getDirectory());
        Set<String> namespaces = new LinkedHashSet<>();
        if (Files.isDirectory(folder))
            try (Stream<Path> children = Files.list(folder)) {
                // Every sub-folder becomes a namespace here, even one whose name is not a valid
                // namespace; the game's path packs skip such folders with a warning.
                children.filter(Files::isDirectory).forEach(child -> namespaces.add(child.getFileName().toString().replace("/", "")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        return namespaces;
    }

    /**
     * Always null here, whereas the game's packs read the requested section (such as the pack
     * section) from their pack.mcmeta file.
     */
    @Override
    public @Nullable <T> T getMetadataSection(MetadataSectionSerializer<T> deserializer) {
        return null;
    }

    @Override
    public PackLocationInfo location() {
        return location;
    }

    @Override
    public void close() {
    }
}
