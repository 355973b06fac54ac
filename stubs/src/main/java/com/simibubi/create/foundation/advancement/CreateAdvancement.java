// Stand-in for Create's CreateAdvancement: an advancement id that can be awarded to a player (recorded).
package com.simibubi.create.foundation.advancement;

import java.util.*;

import net.minecraft.world.entity.player.Player;

public class CreateAdvancement {
	public final String id;
	private final Set<UUID> awarded = new HashSet<>();

	public CreateAdvancement(String id) { this.id = id; }

	/**
	 * Only records the UUID here; Create's awardTo grants the advancement.
	 */
	public void awardTo(Player player) { awarded.add(player.getUUID()); }
}
