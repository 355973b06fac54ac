// Stand-in for Minecraft's TextureAtlasSprite: a sprite's place in its atlas and the uv maths.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final SpriteContents contents;
    final int x, y;
    private final float u0, u1, v0, v1;

    public TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents, int atlasWidth, int atlasHeight, int x, int y) {
        this.atlasLocation = atlasLocation;
        this.contents = contents;
        this.x = x;
        this.y = y;
        u0 = (float) x / atlasWidth;
        u1 = (float) (x + contents.width()) / atlasWidth;
        v0 = (float) y / atlasHeight;
        v1 = (float) (y + contents.height()) / atlasHeight;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public float getU0() { return u0; }
    public float getU1() { return u1; }
    public float getV0() { return v0; }
    public float getV1() { return v1; }
    public SpriteContents contents() { return contents; }

    public float getU(float u) {
        return u0 + (u1 - u0) * u;
    }

    public float getV(float v) {
        return v0 + (v1 - v0) * v;
    }



    @Override
    public String toString() {
        return "TextureAtlasSprite{name=" + contents.name() + ", x=" + x + ", y=" + y + "}";
    }
}
