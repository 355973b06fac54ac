// Stand-in for JEI's runtime: calls the plugins' hooks at start and keeps the subtypes, categories, recipes and
// catalysts they give; recipes added at runtime join them; lays out a recipe's slots through its category.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class JeiStandIn implements IJeiRuntime, IRecipeManager, IJeiHelpers, IGuiHelper, ISubtypeRegistration,
	IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration {
	public final List<IModPlugin> plugins = new ArrayList<>();
	public final Map<Item, ISubtypeInterpreter<ItemStack>> subtypes = new LinkedHashMap<>();
	public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
	public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
	public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
	private boolean running;

	/** JEI's start: every plugin registers subtypes, categories, recipes and catalysts, then gets the runtime. */
	public void start(Collection<? extends IModPlugin> mods) {
		plugins.addAll(mods);
		plugins.forEach(p -> p.registerItemSubtypes(this));
		plugins.forEach(p -> p.registerCategories(this));
		plugins.forEach(p -> p.registerRecipes(this));
		plugins.forEach(p -> p.registerRecipeCatalysts(this));
		running = true;
		plugins.forEach(p -> p.onRuntimeAvailable(this));
	}

	public void stop() {
		running = false;
		plugins.forEach(IModPlugin::onRuntimeUnavailable);
	}


	@SuppressWarnings("unchecked")
	public <T> List<T> getRecipes(RecipeType<T> type) { return (List<T>) recipes.getOrDefault(type, List.of()); }

	/** The subtype data of a stack as its registered interpreter sees it (null when the item has none). */
	public Object getSubtypeData(ItemStack stack, UidContext context) {
		ISubtypeInterpreter<ItemStack> i = subtypes.get(stack.getItem());
		return i == null ? null : i.getSubtypeData(stack, context);
	}

	/** Lays out one recipe with its category, giving the slots it made. */
	@SuppressWarnings("unchecked")
	public <T> Layout layout(RecipeType<T> type, T recipe) {
		// The category always gets IFocusGroup.EMPTY here, whereas JEI passes the focuses of the
		// lookup being shown, so a category that changes its slots for a focus is only ever laid
		// out unfocused by this stub.
		Layout layout = new Layout();
		((IRecipeCategory<T>) categories.get(type)).setRecipe(layout, recipe, IFocusGroup.EMPTY);
		return layout;
	}

	@SuppressWarnings("unchecked")
	public <T> void draw(RecipeType<T> type, T recipe, Layout layout, GuiGraphics graphics, double mouseX, double mouseY) {
		((IRecipeCategory<T>) categories.get(type)).draw(recipe, layout, graphics, mouseX, mouseY);
	}

	@SuppressWarnings("unchecked")
	public <T> List<FormattedText> tooltip(RecipeType<T> type, T recipe, Layout layout, double mouseX, double mouseY) {
		Tooltip t = new Tooltip();
		((IRecipeCategory<T>) categories.get(type)).getTooltip(t, recipe, layout, mouseX, mouseY);
		return t.lines;
	}

	// runtime and helpers
	@Override public IRecipeManager getRecipeManager() { return this; }
	@Override public IJeiHelpers getJeiHelpers() { return this; }
	@Override public IGuiHelper getGuiHelper() { return this; }

	@Override
	public <T> void addRecipes(RecipeType<T> type, List<T> list) { recipes.computeIfAbsent(type, k -> new ArrayList<>()).addAll(list); }

	@Override public void registerSubtypeInterpreter(Item item, ISubtypeInterpreter<ItemStack> interpreter) { subtypes.put(item, interpreter); }

	/**
	 * A second category with the same recipe type silently replaces the first in this stub, unlike
	 * JEI, which throws an IllegalArgumentException when a recipe type's category is registered
	 * twice.
	 */
	@Override
	public void addRecipeCategories(IRecipeCategory<?>... cats) { for (IRecipeCategory<?> c : cats) categories.put(c.getRecipeType(), c); }

	@Override
	public void addRecipeCatalyst(ItemStack stack, RecipeType<?>... types) {
		for (RecipeType<?> t : types) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(stack);
	}

	@Override
	public IDrawable createDrawableItemStack(ItemStack stack) {
		return new Drawable(16, 16, (g, x, y) -> g.renderItem(stack, x, y));
	}


	interface DrawAction { void draw(GuiGraphics g, int x, int y); }

	public record Drawable(int width, int height, DrawAction action) implements IDrawable {
		@Override public int getWidth() { return width; }
		@Override public int getHeight() { return height; }
		@Override public void draw(GuiGraphics g, int x, int y) { action.draw(g, x, y); }
	}

	public static class Tooltip implements ITooltipBuilder {
		public final List<FormattedText> lines = new ArrayList<>();

		@Override public void add(FormattedText line) { lines.add(line); }
		@Override public void addAll(Collection<? extends FormattedText> l) { lines.addAll(l); }
	}

	/** A recipe's slots as its category laid them out. */
	public static class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
		public final List<Slot> slots = new ArrayList<>();

		@Override public Slot addSlot(RecipeIngredientRole role, int x, int y) { Slot s = new Slot(role, x, y); slots.add(s); return s; }
		@Override public Slot addSlot(RecipeIngredientRole role) { return addSlot(role, 0, 0); }
		@Override public List<IRecipeSlotView> getSlotViews() { return List.copyOf(slots); }
	}

	public static class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
		public final RecipeIngredientRole role;
		public int x, y;
		public final List<Object> ingredients = new ArrayList<>();
		public final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();
		public IDrawable background;
		public int backgroundX, backgroundY;
		public long fluidCapacity;
		public boolean showCapacity;

		Slot(RecipeIngredientRole role, int x, int y) { this.role = role; this.x = x; this.y = y; }

		@Override public Slot addItemStack(ItemStack stack) { ingredients.add(stack); return this; }
		@Override public Slot addItemStacks(List<ItemStack> stacks) { ingredients.addAll(stacks); return this; }

		@Override
		public Slot addIngredients(Ingredient ingredient) {
			for (ItemStack s : ingredient.getItems()) ingredients.add(s);
			return this;
		}

		/**
		 * The ingredient type is ignored and the ingredients are simply appended, whereas JEI uses
		 * the type to choose how the slot renders them.
		 */
		@Override public <I> Slot addIngredients(IIngredientType<I> type, List<I> list) { ingredients.addAll(list); return this; }
		@Override public <I> Slot addIngredient(IIngredientType<I> type, I ingredient) { ingredients.add(ingredient); return this; }
		@Override public Slot setBackground(IDrawable bg, int xo, int yo) { background = bg; backgroundX = xo; backgroundY = yo; return this; }

		/**
		 * Width and height are dropped in this stub, unlike JEI, which uses them to size the fluid
		 * drawn in the slot; only the capacity and the show flag are kept.
		 */
		@Override
		public Slot setFluidRenderer(long capacity, boolean show, int width, int height) { fluidCapacity = capacity; showCapacity = show; return this; }

		@Override public Slot addRichTooltipCallback(IRecipeSlotRichTooltipCallback c) { tooltipCallbacks.add(c); return this; }
		@Override public RecipeIngredientRole getRole() { return role; }
		@Override public List<Object> getAllIngredients() { return ingredients; }

		public List<ItemStack> itemStacks() {
			return ingredients.stream().filter(VanillaTypes.ITEM_STACK.getIngredientClass()::isInstance).map(ItemStack.class::cast).toList();
		}

		/** The slot's tooltip lines added by its callbacks. */
		public List<FormattedText> tooltip() {
			Tooltip t = new Tooltip();
			tooltipCallbacks.forEach(c -> c.onRichTooltip(this, t));
			return t.lines;
		}
	}
}
