// Stand-in for Minecraft's SimpleTexture: a single image texture.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class SimpleTexture extends AbstractTexture {
    public SimpleTexture(ResourceLocation location) {
        super(location);
    }
}
