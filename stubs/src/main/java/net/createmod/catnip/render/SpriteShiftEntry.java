// Stand-in for Catnip's SpriteShiftEntry: a pair of block-atlas sprites (original, target) used to move UVs from one to the other.
package net.createmod.catnip.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

public class SpriteShiftEntry {
	protected ResourceLocation originalLocation, targetLocation;
	protected TextureAtlasSprite original, target;

	public void set(ResourceLocation originalTextureLocation, ResourceLocation targetTextureLocation) {
		originalLocation = originalTextureLocation;
		targetLocation = targetTextureLocation;
		original = target = null;
	}

	public void loadTextures() {
		var atlas = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS);
		original = atlas.apply(originalLocation);
		target = atlas.apply(targetLocation);
	}

	/**
	 * Loads sprites on first read here; Catnip's getters only return sprites loaded at atlas
	 * stitch.
	 */
	public TextureAtlasSprite getOriginal() { if (original == null) loadTextures(); return original; }
	public TextureAtlasSprite getTarget() { if (target == null) loadTextures(); return target; }

}
