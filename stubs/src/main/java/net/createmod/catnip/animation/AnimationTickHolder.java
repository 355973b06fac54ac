// Stand-in for Catnip's AnimationTickHolder: the client's animation tick counter and partial tick, advanced and set by the host.
package net.createmod.catnip.animation;

import net.createmod.ponder.api.level.PonderLevel;
import net.minecraft.world.level.LevelAccessor;

public class AnimationTickHolder {
	private static int ticks;
	private static int pausedTicks;
	private static float partialTicks;
	/**
	 * Nothing in this stub ever sets this, so it stays false, ticks always advance and partial
	 * ticks always pass through; Catnip reads the pause state from the running game instead.
	 */
	private static boolean paused;

	public static void reset() { ticks = 0; pausedTicks = 0; partialTicks = 0; }

	public static void tick() {
		if (!paused) ticks = (ticks + 1) % 1_728_000;
		pausedTicks = (pausedTicks + 1) % 1_728_000;
	}

	public static void setPartialTicks(float pt) { partialTicks = pt; }
	public static int getTicks() { return getTicks(false); }
	public static int getTicks(boolean includePaused) { return includePaused ? pausedTicks : ticks; }
	public static float getRenderTime() { return getTicks() + getPartialTicks(); }
	public static float getPartialTicks() { return paused ? 0 : partialTicks; }
	public static float getPartialTicksUI() { return partialTicks; }

	public static int getTicks(LevelAccessor level) {
		return level instanceof PonderLevel p && p.scene != null ? p.scene.getCurrentTime() : getTicks();
	}

	public static float getRenderTime(LevelAccessor level) { return getTicks(level) + getPartialTicks(level); }

	public static float getPartialTicks(LevelAccessor level) {
		return level instanceof PonderLevel p && p.scene != null ? p.scene.getPartialTicks() : getPartialTicks();
	}
}
