// Stand-in for Catnip's Outline: a shape drawn as lines in the world, with its drawing parameters; drawing is recorded as lines.
package net.createmod.catnip.outliner;

import java.util.List;

import net.createmod.catnip.theme.Color;
import net.minecraft.world.phys.Vec3;

public abstract class Outline {
	protected final OutlineParams params = new OutlineParams();

	public OutlineParams getParams() { return params; }

	public void tick() {}

	/** The line segments (start, end pairs) this outline shows at the given partial tick. */
	public abstract List<Vec3[]> lines(float partialTicks);

	public static class OutlineParams {
		protected Color rgb = Color.WHITE;
		protected float lineWidth = 1 / 32f;
		protected boolean disableCull, disableLineNormals;
		protected float alpha = 1;

		public OutlineParams colored(int color) { rgb = new Color(color, false); return this; }
		public OutlineParams colored(Color c) { rgb = c; return this; }
		public OutlineParams lineWidth(float width) { lineWidth = width; return this; }
		public Color getColor() { return rgb; }
	}
}
