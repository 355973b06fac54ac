package com.ixnenix.createrancher.content.drain;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.compat.VersionCompat;
import com.ixnenix.createrancher.index.FluidRegistry;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.fluids.transfer.FillingRecipe;
import com.simibubi.create.content.fluids.transfer.GenericItemEmptying;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.neoforged.neoforge.event.VanillaGameEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Getting milk from an animal for a livestock drain.
 * <p>
 * Milking runs through a {@link FakePlayer} holding a bowl or a bucket and interacting with the animal.
 * While it does, sounds, game events and entities joining the level are cancelled.
 */
public final class LivestockMilking {
	/**
	 * Most fluid handed out by one call to milk, even when more of the serving is left.
	 */
	public static final int AMOUNT = 2;

	/** How many ticks a checked animal's fluid is trusted before it is asked again. */
	private static final int CHECK_TICKS = 20;

	/**
	 * A fixed profile, so every call gets the same fake player for a level.
	 */
	private static final GameProfile MILKER =
			new GameProfile(UUID.fromString("5d3b8a3e-6f1c-4c2e-9a57-2f0f8b1d9c41"), "[Livestock Drain]");

	/**
	 * Weak keys drop an animal's entry once the animal itself is gone; nothing else removes
	 * entries.
	 */
	private static final Map<Mob, Milking> MILKINGS = new WeakHashMap<>();

	/** Fluids found for a filled item and its container, cleared whenever the recipe manager changes. */
	private static final Map<Filled, FluidStack> FLUIDS = new HashMap<>();
	/**
	 * Compared by identity; a new recipe manager instance empties FLUIDS before the next lookup.
	 */
	private static RecipeManager fluidsFrom;

	/** The thread whose fake player interacts; events it raises meanwhile are cancelled. */
	private static Thread asking;

	private LivestockMilking() {}

	/**
	 * serving is what one container holds, given is what has been handed out toward it, and
	 * checkedAt is the game time of the last check.
	 */
	private static class Milking {
		private FluidStack fluid = FluidStack.EMPTY;
		private ItemStack container = ItemStack.EMPTY;
		private int serving;
		private int given;
		private long checkedAt;
		private boolean stale = true;
	}

	/**
	 * The filled stack is compared by item and components only, and the container by identity, so
	 * two keys that differ only in count are equal.
	 */
	private record Filled(ItemStack filled, Item container) {
		@Override
		public boolean equals(Object o) {
			return o instanceof Filled that
					&& container == that.container
					&& ItemStack.isSameItemSameComponents(filled, that.filled);
		}

		@Override
		public int hashCode() {
			return 31 * ItemStack.hashItemAndComponents(filled) + container.hashCode();
		}
	}

	public static void register() {
		NeoForge.EVENT_BUS.addListener(
				EventPriority.HIGHEST,
				PlayLevelSoundEvent.AtEntity.class,
				LivestockMilking::hush
		);
		NeoForge.EVENT_BUS.addListener(
				EventPriority.HIGHEST,
				PlayLevelSoundEvent.AtPosition.class,
				LivestockMilking::hush
		);
		NeoForge.EVENT_BUS.addListener(
				EventPriority.HIGHEST,
				VanillaGameEvent.class,
				LivestockMilking::hush
		);
		NeoForge.EVENT_BUS.addListener(
				EventPriority.HIGHEST,
				EntityJoinLevelEvent.class,
				LivestockMilking::hush
		);
	}

	/**
	 * Registered at the highest priority so the event is cancelled before the usual listeners see
	 * it.
	 */
	private static void hush(ICancellableEvent event) {
		if (asking == Thread.currentThread()) {
			event.setCanceled(true);
		}
	}

	/**
	 * Asks {@code animal} for milk, and won't ask again for a moment.
	 * <p>
	 * Returns up to {@link #AMOUNT} of the animal's fluid, or an empty stack if it gives none.
	 */
	public static FluidStack milk(Mob animal) {
		Milking milking = MILKINGS.computeIfAbsent(animal, key -> new Milking());

		long now = animal.level().getGameTime();

		// A game time earlier than the last check also forces a new check.
		if (milking.stale || now - milking.checkedAt >= CHECK_TICKS || now < milking.checkedAt) {
			check(animal, milking, now);
		}

		if (milking.fluid.isEmpty()) {
			return FluidStack.EMPTY;
		}

		// With serving 250 and given 249, this returns 1 rather than 2.
		return milking.fluid.copyWithAmount(Math.min(AMOUNT, milking.serving - milking.given));
	}

	/**
	 * Records fluid taken from the drain. Once a whole serving is reached, the real animal is
	 * offered the container and the excess carries over, e.g. serving 250, given 249 + 2 leaves
	 * given at 1.
	 */
	public static void given(Mob animal, int amount) {
		Milking milking = MILKINGS.get(animal);

		if (milking == null || amount <= 0 || milking.fluid.isEmpty()) {
			return;
		}

		milking.given += amount;

		if (milking.given < milking.serving) {
			return;
		}

		milking.given -= milking.serving;

		if (animal.level() instanceof ServerLevel level) {
			offer(level, animal, milking.container);
		}

		// A whole serving was taken from the real animal; ask it again next time.
		milking.stale = true;
	}

	/**
	 * Tries a bowl, then a bucket, on a copy of the animal; the first container that yields a
	 * fluid wins, so a bowl is preferred.
	 */
	private static void check(Mob animal, Milking milking, long now) {
		FluidStack before = milking.fluid;

		milking.checkedAt = now;
		milking.stale = false;
		milking.fluid = FluidStack.EMPTY;
		milking.container = ItemStack.EMPTY;

		if (animal.level() instanceof ServerLevel level) {
			Entity copy = null;

			for (ItemStack container : List.of(new ItemStack(Items.BOWL), new ItemStack(Items.BUCKET))) {
				if (copy == null) {
					copy = animal.getType().create(level);

					// No copy can be made, so the fluid stays empty until the next check.
					if (copy == null) {
						return;
					}

					// Ask a copy of the animal, so the real one is left untouched.
					copy.load(animal.saveWithoutId(new CompoundTag()));
				}

				Offered offered = offer(level, copy, container);

				// The interaction removed the copy; the next container needs a new one.
				if (copy.isRemoved()) {
					copy = null;
					continue;
				}

				FluidStack fluid = fluidFor(level, offered.result(), container);

				if (!fluid.isEmpty()) {
					milking.fluid = fluid;
					milking.container = container;
					milking.serving = fluid.getAmount();
					break;
				}

				// The copy may have been changed by the interaction; use a fresh one for the next container.
				if (!offered.passed() || !offered.result().isEmpty() && !offered.result().is(container.getItem())) {
					copy = null;
				}
			}
		}

		// Keep the progress toward a serving unless the fluid changed.
		if (!FluidStack.isSameFluidSameComponents(before, milking.fluid)) {
			// A different fluid, or none, starts the serving over from zero.
			milking.given = 0;
		}
	}

	/** The held item afterwards, and whether the interaction was passed up rather than handled. */
	private record Offered(ItemStack result, boolean passed) {}

	private static Offered offer(ServerLevel level, Entity animal, ItemStack container) {
		FakePlayer player = FakePlayerFactory.get(level, MILKER);

		// Leftovers from an earlier call could otherwise be mistaken for the result.
		player.getInventory().clearContent();
		player.setPos(animal.getX(), animal.getY(), animal.getZ());
		player.setItemInHand(InteractionHand.MAIN_HAND, container.copy());

		ItemStack result = ItemStack.EMPTY;
		boolean passed = false;

		// Every sound, game event and entity join raised from here until the finally block is
		// cancelled.
		asking = Thread.currentThread();

		try {
			passed = player.interactOn(animal, InteractionHand.MAIN_HAND) == InteractionResult.PASS;
			result = player.getMainHandItem();

			// The filled item may land in the inventory instead of the hand, so look there for
			// anything other than the container.
			if (result.isEmpty() || result.is(container.getItem())) {
				for (ItemStack stack : player.getInventory().items) {
					if (!stack.isEmpty() && !stack.is(container.getItem())) {
						result = stack;
						break;
					}
				}
			}

			// Copied because the inventory is cleared in the finally block.
			result = result.copy();
		} catch (RuntimeException e) {
			// Interaction code differs per animal; just log failures.
			CreateRancher.LOGGER.debug("Couldn't milk {} on a livestock drain", animal, e);
		} finally {
			// Reset in finally, so a failing interaction can't leave events cancelled.
			asking = null;

			player.getInventory().clearContent();
		}

		return new Offered(result, passed);
	}

	public static FluidStack fluidFor(Level level, ItemStack filled, ItemStack container) {
		// An empty result or the unchanged container means the animal gave nothing.
		if (filled.isEmpty() || filled.is(container.getItem())) {
			return FluidStack.EMPTY;
		}

		// Suspicious stew becomes the mod's own fluid, carrying the stew's effects.
		if (filled.is(Items.SUSPICIOUS_STEW)) {
			// Always 250 of the mod's fluid, whatever the stack's count.
			FluidStack stew = new FluidStack(FluidRegistry.SUSPICIOUS_STEW.get().getSource(), 250);
			SuspiciousStewEffects effects = filled.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);

			// Only stews that carry effects get the component, so a plain stew yields a fluid
			// without it.
			if (effects != null && !effects.effects().isEmpty()) {
				stew.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, effects);
			}

			return stew;
		}

		RecipeManager recipes = level.getRecipeManager();

		if (recipes != fluidsFrom) {
			FLUIDS.clear();
			fluidsFrom = recipes;
		}

		// Empty results are cached too, so an item without a fluid isn't looked up again until the
		// recipe manager changes. A copy is returned so callers can't alter the cached stack.
		return FLUIDS
				.computeIfAbsent(new Filled(filled.copyWithCount(1), container.getItem()), key -> lookUpFluid(level, key.filled(), container))
				.copy();
	}

	private static FluidStack lookUpFluid(Level level, ItemStack filled, ItemStack container) {
		/*
		 * Prefer this mod's own filling recipes, then item emptying, then any filling recipe.
		 */
		FluidStack own = spoutFluid(level, filled, container, true);

		if (!own.isEmpty()) {
			return own;
		}

		// A simulated emptying of a copy; the first element is the fluid.
		FluidStack emptied = GenericItemEmptying.emptyItem(level, filled.copy(), true).getFirst();

		if (!emptied.isEmpty()) {
			return emptied;
		}

		return spoutFluid(level, filled, container, false);
	}

	private static FluidStack spoutFluid(Level level, ItemStack filled, ItemStack container, boolean ownOnly) {
		for (RecipeHolder<?> holder : level.getRecipeManager().getAllRecipesFor(AllRecipeTypes.FILLING.getType())) {
			if (ownOnly && !holder.id().getNamespace().equals("createrancher")) {
				continue;
			}

			if (!(holder.value() instanceof FillingRecipe recipe)) {
				continue;
			}

			// Only recipes whose first ingredient accepts this container, and whose result matches
			// the filled item below, count.
			if (recipe.getIngredients().isEmpty() || !recipe.getIngredients().get(0).test(container)) {
				continue;
			}

			if (!ItemStack.isSameItemSameComponents(recipe.getResultItem(level.registryAccess()), filled)) {
				continue;
			}

			List<FluidStack> fluids = VersionCompat.requiredFluids(recipe);

			// Only the first required fluid is used.
			if (!fluids.isEmpty() && !fluids.get(0).isEmpty()) {
				return fluids.get(0).copy();
			}
		}

		return FluidStack.EMPTY;
	}
}
