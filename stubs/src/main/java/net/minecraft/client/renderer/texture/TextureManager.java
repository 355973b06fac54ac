// Stand-in for Minecraft's TextureManager: textures by location; atlases are made on first use.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    public AbstractTexture getTexture(ResourceLocation location) {
        // Paths under textures/atlas/ get a new empty atlas here, while Minecraft gives unknown
        // locations a SimpleTexture and registers atlases at resource load.
        return byPath.computeIfAbsent(location, l -> l.getPath().startsWith("textures/atlas/") ? new TextureAtlas(l) : new SimpleTexture(l));
    }

    public void register(ResourceLocation location, AbstractTexture texture) {
        byPath.put(location, texture);
    }
}
