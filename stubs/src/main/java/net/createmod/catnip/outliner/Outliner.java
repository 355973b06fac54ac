// Stand-in for Catnip's Outliner: keeps outlines keyed by slot, each shown until its time runs out.
package net.createmod.catnip.outliner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Outliner {
	private static final Outliner INSTANCE = new Outliner();

	public Outliner() {}
	private final Map<Object, OutlineEntry> outlines = new HashMap<>();

	public static Outliner getInstance() { return INSTANCE; }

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



	public void tickOutlines() {
		outlines.values().removeIf(e -> --e.ticksTillRemoval < 0);
		outlines.values().forEach(e -> e.outline.tick());
	}

	public static class OutlineEntry {
		private final Outline outline;
		private int ticksTillRemoval;

		public OutlineEntry(Outline outline) { this.outline = outline; }

	}
}
