// Stand-in for Minecraft's SpriteContents: a sprite's name and size.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds no pixels or animation frames, unlike the game's.
 */
public class SpriteContents {
    private final ResourceLocation name;
    private final int width, height;

    public SpriteContents(ResourceLocation name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public ResourceLocation name() {
        return name;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
