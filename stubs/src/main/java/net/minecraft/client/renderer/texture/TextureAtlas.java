// Stand-in for Minecraft's TextureAtlas: a 1024x1024 atlas whose 16x16 sprites are placed on a grid as they are asked for.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlas extends AbstractTexture {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final ResourceLocation LOCATION_PARTICLES = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
    public static final int SIZE = 1024, CELL = 16;
    private final Map<ResourceLocation, TextureAtlasSprite> texturesByName = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) {
        super(location);
    }

    /**
     * Unknown names get a fresh 16x16 grid cell here, while Minecraft's atlas is stitched at
     * resource load and returns its missing sprite for them.
     */
    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return texturesByName.computeIfAbsent(name, n -> {
            int index = texturesByName.size(), perRow = SIZE / CELL;
            return new TextureAtlasSprite(location, new SpriteContents(n, CELL, CELL), SIZE, SIZE, index % perRow * CELL, index / perRow * CELL);
        });
    }

    public int getWidth() {
        return SIZE;
    }

    public int getHeight() {
        return SIZE;
    }
}
