// Stand-in for Minecraft's BakedQuad: four vertices packed 8 ints each (x, y, z, argb, u, v, light, normal).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    public static final int STRIDE = 8;
    protected final int[] vertices;
    protected final int tintIndex;
    protected final Direction direction;
    protected final TextureAtlasSprite sprite;
    /**
     * hasAmbientOcclusion is stored but has no getter here, unlike NeoForge's BakedQuad, which
     * exposes it.
     */
    private final boolean shade, hasAmbientOcclusion;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this(vertices, tintIndex, direction, sprite, shade, true);
    }

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade, boolean hasAmbientOcclusion) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
        this.hasAmbientOcclusion = hasAmbientOcclusion;
    }

    public int[] getVertices() { return vertices; }
    public boolean isTinted() { return tintIndex != -1; }
    public int getTintIndex() { return tintIndex; }
    public Direction getDirection() { return direction; }
    public TextureAtlasSprite getSprite() { return sprite; }
    public boolean isShade() { return shade; }
}
