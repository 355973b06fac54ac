// Stand-in for Catnip's Outliner: keeps outlines keyed by slot, each shown until its time runs out, and draws them as lines each frame.
package net.createmod.catnip.outliner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Outliner {
	private static final Outliner INSTANCE = new Outliner();

	public Outliner() {}
	private final Map<Object, OutlineEntry> outlines = new HashMap<>();

	public static Outliner getInstance() { return INSTANCE; }

	/**
	 * This shows a plain AABBOutline, so a later chaseAABB on the slot starts a new outline;
	 * Catnip shows a chasing outline here, which chaseAABB then moves.
	 */
	public Outline.OutlineParams showAABB(Object slot, AABB bb, int ttl) { return put(slot, new AABBOutline(bb), ttl); }
	public Outline.OutlineParams showAABB(Object slot, AABB bb) { return showAABB(slot, bb, 1); }

	public Outline.OutlineParams chaseAABB(Object slot, AABB bb) {
		OutlineEntry e = outlines.get(slot);
		if (e != null && e.outline instanceof ChasingAABBOutline c) {
			e.ticksTillRemoval = 1;
			c.target(bb);
			return c.getParams();
		}
		return put(slot, new ChasingAABBOutline(bb), 1);
	}

	private Outline.OutlineParams put(Object slot, Outline outline, int ttl) {
		OutlineEntry e = outlines.get(slot);
		if (e != null && e.outline.getClass() == outline.getClass()) {
			if (outline instanceof AABBOutline a) ((AABBOutline) e.outline).setBounds(a.getBounds());
			else if (outline instanceof LineOutline l) ((LineOutline) e.outline).set(l.start, l.end);
			e.ticksTillRemoval = Math.max(e.ticksTillRemoval, ttl);
			return e.outline.getParams();
		}
		e = new OutlineEntry(outline);
		e.ticksTillRemoval = ttl;
		outlines.put(slot, e);
		return outline.getParams();
	}

	public void keep(Object slot) { OutlineEntry e = outlines.get(slot); if (e != null) e.ticksTillRemoval = 1; }
	public void remove(Object slot) { outlines.remove(slot); }



	/** Each frame: every shown outline's lines, in its colour, relative to the camera. */
	public void renderOutlines(PoseStack ms, MultiBufferSource buffer, Vec3 camera, float partialTicks) {
		VertexConsumer lines = buffer.getBuffer(RenderType.lines());
		for (OutlineEntry e : outlines.values())
			for (Vec3[] line : e.outline.lines(partialTicks))
				for (Vec3 end : line)
					lines.addVertex(ms.last(), (float) (end.x - camera.x), (float) (end.y - camera.y), (float) (end.z - camera.z))
						.setColor(e.outline.getParams().getColor().getRGB()).setNormal(0, 1, 0);
	}

	public void tickOutlines() {
		// An entry is dropped as soon as its time runs out, with no fade; Catnip keeps it a few
		// more ticks while it fades.
		outlines.values().removeIf(e -> --e.ticksTillRemoval < 0);
		outlines.values().forEach(e -> e.outline.tick());
	}

	public static class OutlineEntry {
		private final Outline outline;
		private int ticksTillRemoval;

		public OutlineEntry(Outline outline) { this.outline = outline; }

	}
}
