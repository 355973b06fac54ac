// Stand-in for Sable Companion: the sub-levels of each level; a world has none unless a run adds one.
package dev.ryanhcode.sable.companion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class SableCompanion {
	public static final SableCompanion INSTANCE = new SableCompanion();
	private final Map<Level, List<SubLevelAccess>> subLevels = new WeakHashMap<>();

	public List<SubLevelAccess> getAll(Level level) { return subLevels.getOrDefault(level, new ArrayList<>()); }

	/** A run adds a sub-level to a level; it stays until the run removes it from getAll. */
	public void add(Level level, SubLevelAccess subLevel) { subLevels.computeIfAbsent(level, l -> new ArrayList<>()).add(subLevel); }

	/** The sub-level holding this (ship-local) block position, or null when it is in the plain world. */
	@Nullable
	public SubLevelAccess getContaining(Level level, BlockPos pos) {
		for (SubLevelAccess s : getAll(level)) if (s.contains(pos)) return s;
		return null;
	}
}
