// Stand-in for Create's CreateRecipeCategory: a JEI category of recipe holders, built from an Info (type, title, background, icon, recipes, catalysts).
package com.simibubi.create.compat.jei.category;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.ItemLike;

public abstract class CreateRecipeCategory<T extends Recipe<?>> implements IRecipeCategory<RecipeHolder<T>> {
	public record Info<T extends Recipe<?>>(mezz.jei.api.recipe.RecipeType<RecipeHolder<T>> recipeType, Component title, IDrawable background,
										   IDrawable icon, Supplier<List<RecipeHolder<T>>> recipes, List<Supplier<? extends ItemStack>> catalysts) {}

	@FunctionalInterface
	public interface Factory<T extends Recipe<?>> {
		CreateRecipeCategory<T> create(Info<T> info);
	}

	protected final mezz.jei.api.recipe.RecipeType<RecipeHolder<T>> type;
	protected final Component title;
	protected final IDrawable background;
	protected final IDrawable icon;
	private final Supplier<List<RecipeHolder<T>>> recipes;
	private final List<Supplier<? extends ItemStack>> catalysts;

	public CreateRecipeCategory(Info<T> info) {
		this.type = info.recipeType();
		this.title = info.title();
		this.background = info.background();
		this.icon = info.icon();
		this.recipes = info.recipes();
		this.catalysts = info.catalysts();
	}

	@Override
	public mezz.jei.api.recipe.RecipeType<RecipeHolder<T>> getRecipeType() { return type; }

	@Override
	public Component getTitle() { return title; }

	@Override
	public IDrawable getBackground() { return background; }

	@Override
	public IDrawable getIcon() { return icon; }

	public void registerRecipes(IRecipeRegistration registration) {
		registration.addRecipes(type, recipes.get());
	}

	public void registerCatalysts(IRecipeCatalystRegistration registration) {
		catalysts.forEach(s -> registration.addRecipeCatalyst(s.get(), type));
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<T> holder, IFocusGroup focuses) {
		setRecipe(builder, holder.value(), focuses);
	}

	public abstract void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses);

	@Override
	public void draw(RecipeHolder<T> holder, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
		draw(holder.value(), slots, graphics, mouseX, mouseY);
	}

	public void draw(T recipe, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {}

	public static IDrawable getRenderedSlot() { return texture(AllGuiTextures.JEI_SLOT); }

	public static IDrawable getRenderedSlot(ProcessingOutput output) {
		return texture(output.getChance() == 1 ? AllGuiTextures.JEI_SLOT : AllGuiTextures.JEI_CHANCE_SLOT);
	}

	public static ItemStack getResultItem(Recipe<?> recipe) {
		var level = Minecraft.getInstance().level;
		return level == null ? ItemStack.EMPTY : recipe.getResultItem(level.registryAccess());
	}

	/** Adds "N% chance" under outputs that are not certain. */
	public static IRecipeSlotRichTooltipCallback addStochasticTooltip(ProcessingOutput output) {
		return (view, tooltip) -> {
			float chance = output.getChance();
			if (chance != 1)
				tooltip.add(Component.translatable("create.recipe.processing.chance",
						chance < 0.01 ? "<1" : (int) (chance * 100)).withStyle(ChatFormatting.GOLD));
		};
	}

	static IDrawable texture(AllGuiTextures texture) {
		return drawable(texture.getWidth(), texture.getHeight(), (g, x, y) -> texture.render(g, x, y));
	}

	static IDrawable drawable(int width, int height, net.createmod.catnip.gui.element.ScreenElement element) {
		return new IDrawable() {
			@Override
			public int getWidth() { return width; }

			@Override
			public int getHeight() { return height; }

			@Override
			public void draw(GuiGraphics graphics, int x, int y) { element.render(graphics, x, y); }
		};
	}

	/** Collects a category's recipes from the client's recipe manager, its icon, background and catalysts. */
	public static class Builder<T extends Recipe<?>> {
		private final Class<? extends T> recipeClass;
		private final List<Supplier<List<RecipeHolder<? extends T>>>> recipeListConsumers = new ArrayList<>();
		private final List<Predicate<RecipeHolder<? extends T>>> filters = new ArrayList<>();
		private final List<Supplier<? extends ItemStack>> catalysts = new ArrayList<>();
		private IDrawable background;
		private IDrawable icon;

		public Builder(Class<? extends T> recipeClass) { this.recipeClass = recipeClass; }

		public Builder<T> addTypedRecipes(IRecipeTypeInfo recipeTypeEntry) {
			return addTypedRecipes(recipeTypeEntry::getType);
		}

		public Builder<T> addTypedRecipes(Supplier<RecipeType<? extends T>> recipeType) {
			recipeListConsumers.add(() -> typed(recipeType.get()));
			return this;
		}

		/** Recipes of a type, without those whose input a recipe of the excluded type also takes. */
		public Builder<T> addTypedRecipesExcluding(Supplier<RecipeType<? extends T>> recipeType, Supplier<RecipeType<? extends T>> excluded) {
			recipeListConsumers.add(() -> {
				List<RecipeHolder<? extends T>> out = new ArrayList<>(typed(recipeType.get()));
				List<RecipeHolder<? extends T>> other = typed(excluded.get());
				out.removeIf(r -> other.stream().anyMatch(o -> sameInput(r.value(), o.value())));
				return out;
			});
			return this;
		}

		/**
		 * Create drops a recipe only when both its first input and its result item match a recipe
		 * of the given type; this stub compares the input alone and applies the filter to every
		 * gathered recipe, wherever the call sits in the chain.
		 */
		public Builder<T> removeRecipes(Supplier<RecipeType<? extends T>> recipeType) {
			filters.add(r -> typed(recipeType.get()).stream().noneMatch(o -> sameInput(r.value(), o.value())));
			return this;
		}

		public Builder<T> removeNonAutomation() {
			filters.add(AllRecipeTypes.CAN_BE_AUTOMATED::test);
			return this;
		}

		public Builder<T> catalystStack(Supplier<ItemStack> supplier) {
			catalysts.add(supplier);
			return this;
		}


		public Builder<T> icon(IDrawable icon) {
			this.icon = icon;
			return this;
		}


		public Builder<T> doubleItemIcon(ItemLike main, ItemLike secondary) {
			ItemStack a = new ItemStack(main), b = new ItemStack(secondary);
			return icon(drawable(18, 18, (g, x, y) -> {
				g.renderItem(a, x, y);
				g.pose().pushPose();
				g.pose().translate(x + 10, y + 10, 100);
				g.pose().scale(.5f, .5f, .5f);
				g.renderItem(b, 0, 0);
				g.pose().popPose();
			}));
		}

		public Builder<T> background(IDrawable background) {
			this.background = background;
			return this;
		}

		public Builder<T> emptyBackground(int width, int height) {
			return background(drawable(width, height, (g, x, y) -> {}));
		}

		@SuppressWarnings({"unchecked", "rawtypes"})
		public CreateRecipeCategory<T> build(ResourceLocation id, Factory<T> factory) {
			Supplier<List<RecipeHolder<T>>> recipes = () -> {
				List<RecipeHolder<T>> out = new ArrayList<>();
				for (Supplier<List<RecipeHolder<? extends T>>> s : recipeListConsumers)
					for (RecipeHolder<? extends T> r : s.get())
						if (filters.stream().allMatch(f -> f.test(r))) out.add((RecipeHolder<T>) r);
				return out;
			};
			mezz.jei.api.recipe.RecipeType<RecipeHolder<T>> type = new mezz.jei.api.recipe.RecipeType<>(id, (Class) RecipeHolder.class);
			Component title = Component.translatable(id.getNamespace() + ".recipe." + id.getPath());
			return factory.create(new Info<>(type, title, background, icon, recipes, catalysts));
		}

		@SuppressWarnings({"unchecked", "rawtypes"})
		private List<RecipeHolder<? extends T>> typed(RecipeType<? extends T> type) {
			var level = Minecraft.getInstance().level;
			if (level == null) return List.of();
			List<RecipeHolder<? extends T>> out = new ArrayList<>();
			for (Object o : level.getRecipeManager().getAllRecipesFor((RecipeType) type))
				if (o instanceof RecipeHolder<?> r && recipeClass.isInstance(r.value())) out.add((RecipeHolder<? extends T>) r);
			return out;
		}

		/**
		 * Create compares only the first item listed by the first ingredient, while this stub
		 * returns true if any item of that ingredient matches.
		 */
		private static boolean sameInput(Recipe<?> a, Recipe<?> b) {
			if (a.getIngredients().isEmpty() || b.getIngredients().isEmpty()) return false;
			Ingredient ia = a.getIngredients().get(0), ib = b.getIngredients().get(0);
			for (ItemStack s : ia.getItems()) if (ib.test(s)) return true;
			return false;
		}
	}
}
