package com.ixnenix.createrancher.content.joist;

import com.ixnenix.createrancher.CreateRancher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

/** The catalogue of joistable woods: one joist per wood the loaded mods ship. */
public final class JoistWoods {
	// The block tags the discovery reads.
	public static final ResourceLocation PLANKS = ResourceLocation.withDefaultNamespace("planks");
	public static final ResourceLocation LOGS = ResourceLocation.withDefaultNamespace("logs");
	public static final ResourceLocation BAMBOO_BLOCKS = ResourceLocation.withDefaultNamespace("bamboo_blocks");
	public static final ResourceLocation STRIPPED_LOGS = ResourceLocation.fromNamespaceAndPath("c", "stripped_logs");

	/** A joistable wood: its joist id, its plank base, its stripped log and its display name. */
	public record Found(ResourceLocation joist, ResourceLocation planks, ResourceLocation strippedLog, String name) {}

	/**
	 * Tried in this order, and the first stripped sibling that exists wins. For example,
	 * oak_planks looks for stripped_oak_log, then stripped_oak_stem, then stripped_oak_block.
	 */
	private static final String[] STRIPPED_KINDS = {"_log", "_stem", "_block"};

	private static final List<JoistWood> WOODS = new ArrayList<>();

	private JoistWoods() {}

	/** Everything registered, in discovery order. */
	public static List<JoistWood> all() {
		// This is a read-only view over the live list, so it reflects later additions.
		return Collections.unmodifiableList(WOODS);
	}

	/**
	 * The discovery rule, sources injected: a joist for every {@code _planks} block in the planks
	 * tag that has a sibling stripped log (matching namespace) in the stripped-logs, log or bamboo
	 * tag. Joists from other mods carry that mod's namespace as a prefix; vanilla and our own stay
	 * plain. Ordered vanilla, ours, everyone else's.
	 */
	public static List<Found> find(Function<ResourceLocation, Set<ResourceLocation>> tags,
			Predicate<ResourceLocation> exists) {
		// The logs and bamboo tags also list unstripped blocks, so only their "stripped_" entries
		// join. The LinkedHashSet keeps tag order.
		Set<ResourceLocation> stripped = new LinkedHashSet<>(tags.apply(STRIPPED_LOGS));
		for (ResourceLocation tag : List.of(LOGS, BAMBOO_BLOCKS))
			for (ResourceLocation block : tags.apply(tag))
				if (block.getPath().startsWith("stripped_"))
					stripped.add(block);

		List<Found> found = new ArrayList<>();
		// Joist ids already taken. Planks that map to the same id keep only the first one found.
		// For example, minecraft:oak_planks and createrancher:oak_planks both give oak_joist.
		Set<ResourceLocation> ids = new LinkedHashSet<>();
Planks:
		for (ResourceLocation planks : tags.apply(PLANKS)) {
			String path = planks.getPath();
			if (!path.endsWith("_planks") || !exists.test(planks))
				continue;
			String wood = path.substring(0, path.length() - "_planks".length());
			for (String kind : STRIPPED_KINDS) {
				ResourceLocation log = ResourceLocation.fromNamespaceAndPath(planks.getNamespace(), "stripped_" + wood + kind);
				if (!stripped.contains(log) || !exists.test(log))
					continue;
				ResourceLocation joist = joistId(planks.getNamespace(), wood);
				if (ids.add(joist))
					found.add(new Found(joist, planks, log, englishName(wood)));
				// One joist per planks block. Once a stripped log matches, move on even if the id
				// was a duplicate.
				continue Planks;
			}
		}
		// List.sort is stable, so each namespace group keeps its discovery order.
		found.sort(Comparator.comparingInt(f -> order(f.planks().getNamespace())));
		return found;
	}

	private static int order(String namespace) {
		return namespace.equals("minecraft") ? 0 : namespace.equals("createrancher") ? 1 : 2;
	}

	static ResourceLocation joistId(String namespace, String wood) {
		boolean ours = namespace.equals("minecraft") || namespace.equals("createrancher");
		// For example, ("minecraft", "dark_oak") gives dark_oak_joist, and ("othermod", "fir")
		// gives othermod_fir_joist.
		return CreateRancher.asResource((ours ? "" : namespace + "_") + wood + "_joist");
	}

	/** {@code dark_oak} to {@code Dark Oak} — enough for plain-named woods. */
	static String englishName(String wood) {
		StringBuilder out = new StringBuilder();
		// Empty pieces from leading or doubled underscores are dropped, so "a__b" gives "A B".
		for (String word : wood.split("_")) {
			if (word.isEmpty())
				continue;
			if (!out.isEmpty())
				out.append(' ');
			out.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
		}
		return out.toString();
	}

	public static void register(IEventBus modBus) {
		// Lowest priority, so the discovery runs against the blocks other listeners have registered.
		modBus.addListener(EventPriority.LOWEST, JoistWoods::onRegister);
	}

	private static void onRegister(RegisterEvent event) {
		// The item branch reads WOODS, so items exist only for joists made in an earlier block
		// pass.
		if (event.getRegistryKey() == Registries.BLOCK) {
			for (Found found : find(ModResources::blockTag, BuiltInRegistries.BLOCK::containsKey)) {
				Block planks = BuiltInRegistries.BLOCK.get(found.planks());
				// The joist copies the planks' legacy properties and also keeps the planks block
				// itself.
				JoistBlock block = new JoistBlock(BlockBehaviour.Properties.ofLegacyCopy(planks), planks);
				WOODS.add(new JoistWood(found, block));
				event.register(Registries.BLOCK, found.joist(), () -> block);
			}
			CreateRancher.LOGGER.info("Made {} joists: {}", WOODS.size(), WOODS.stream().map(wood -> wood.id().getPath()).toList());
		}
		if (event.getRegistryKey() == Registries.ITEM)
			for (JoistWood wood : WOODS) {
				BlockItem item = new JoistItem(wood.block(), new Item.Properties());
				wood.setItem(item);
				event.register(Registries.ITEM, wood.id(), () -> item);
			}
	}
}
