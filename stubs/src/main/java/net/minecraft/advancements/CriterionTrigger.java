// Stand-in for Minecraft's CriterionTrigger: an advancement trigger; the stand-in records each firing.
package net.minecraft.advancements;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

/**
 * Only appends each firing to a list; the game's triggers test player listeners and award
 * advancement progress.
 */
public abstract class CriterionTrigger {
	public record Fired(ServerPlayer player, List<Object> args) {}
	private final List<Fired> fired = Collections.synchronizedList(new ArrayList<>());

	protected void record(ServerPlayer player, Object... args) { fired.add(new Fired(player, List.of(args))); }
}
