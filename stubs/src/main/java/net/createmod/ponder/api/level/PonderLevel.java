// Stand-in for Ponder's PonderLevel: the client-side level a scene plays in. It starts empty (no schematic), keeps
// blocks, block entities, entities and particles as any level does, and can restore blocks to a snapshot.
package net.createmod.ponder.api.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PonderLevel extends Level {
	public PonderScene scene;
	private Map<BlockPos, BlockState> snapshot = new HashMap<>();

	public PonderLevel(RegistryAccess registryAccess) {
		super(Level.OVERWORLD, registryAccess, null, true);
		// As the schematic level does: recipes come from the client's own level.
		setRecipeSource(() -> net.minecraft.client.Minecraft.getInstance().level.getRecipeManager());
	}

	/** Keeps the current blocks as the state restoreBlocks goes back to. */
	public void snapshot() { snapshot = new HashMap<>(storedBlocks()); }

	public void restoreBlocks(Iterable<BlockPos> positions) {
		for (BlockPos p : positions) setBlock(p, snapshot.getOrDefault(p, Blocks.AIR.defaultBlockState()), 3);
	}

	public List<Entity> entities() {
		List<Entity> out = new ArrayList<>();
		entitiesForRendering().forEach(out::add);
		return out;
	}

	public void tick() { runTick(); }
}
