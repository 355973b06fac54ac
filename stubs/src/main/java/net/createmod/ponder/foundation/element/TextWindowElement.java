// Stand-in for Ponder's TextWindowElement: a text window of a scene (own text or a shared text), coloured and
// pointing at a spot; its settings are recorded by the builder.
package net.createmod.ponder.foundation.element;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class TextWindowElement extends PonderElementBase {
	public String key;
	public ResourceLocation sharedKey;
	public PonderPalette color = PonderPalette.WHITE;
	public Vec3 pointAt;
	public boolean nearTarget, keyframe;

	/** The text shown: the shared text when one is set, else the scene's own text, as the language gives them by their keys. */
	public String getText() {
		if (sharedKey != null) return PonderIndex.getSharedText(sharedKey);
		return key == null ? "" : Language.getInstance().getOrDefault(key);
	}

	public class Builder implements TextElementBuilder {
		private final PonderScene scene;

		public Builder(PonderScene scene) { this.scene = scene; }

		@Override public Builder colored(PonderPalette c) { color = c; return this; }
		@Override public Builder pointAt(Vec3 vec) { pointAt = vec; return this; }
		/**
		 * The given text is ignored in this stub and only the next key is taken; Ponder also
		 * registers the text as that key's default English entry.
		 */
		@Override public Builder text(String text) { key = scene.nextTextKey(); return this; }
		@Override public Builder sharedText(ResourceLocation key) { sharedKey = key; return this; }
		@Override public Builder sharedText(String key) { return sharedText(ResourceLocation.fromNamespaceAndPath(scene.getNamespace(), key)); }
		@Override public Builder placeNearTarget() { nearTarget = true; return this; }
		@Override public Builder attachKeyFrame() { keyframe = true; scene.addKeyframeAt(scene.getTotalTime()); return this; }
	}
}
