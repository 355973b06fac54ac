// Stand-in for Minecraft's AbstractTexture: a texture known by its location (no GPU upload).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractTexture {
    protected final ResourceLocation location;

    protected AbstractTexture(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }
}
