// Stand-in for Minecraft's RecipeManager: holds recipes by type and id, finds the one matching an input.
package net.minecraft.world.item.crafting;

import java.util.*;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private final HolderLookup.Provider registries;
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    public RecipeManager(HolderLookup.Provider registries) { super(new com.google.gson.Gson(), "recipe"); this.registries = registries; }

    /** Parses every recipe JSON through Recipe.CODEC; unreadable ones are skipped. */
    @Override protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        // Recipes that fail to parse are dropped with no log, unlike Minecraft, which logs an
        // error for each one.
        List<RecipeHolder<?>> loaded = new ArrayList<>();
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        files.forEach((id, json) -> Recipe.CODEC.parse(ops, json).result().ifPresent(r -> loaded.add(new RecipeHolder<>(id, r))));
        replaceRecipes(loaded);
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) { byName.clear(); for (RecipeHolder<?> r : recipes) byName.put(r.id(), r); }
    public void addRecipe(RecipeHolder<?> recipe) { byName.put(recipe.id(), recipe); }
    public Collection<RecipeHolder<?>> getRecipes() { return List.copyOf(byName.values()); }
    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> r : byName.values()) if (r.value().getType() == type) out.add((RecipeHolder<T>) r);
        return out;
    }
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) {
        // Matches come back in the order the recipes were added, unlike Minecraft, which sorts
        // them by the description id of their result item.
        return input.isEmpty() ? List.of() : getAllRecipesFor(type).stream().filter(r -> r.value().matches(input, level)).toList();
    }
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getRecipesFor(type, input, level).stream().findFirst();
    }
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level, RecipeHolder<T> last) {
        if (last != null && last.value().matches(input, level)) return Optional.of(last);
        return getRecipeFor(type, input, level);
    }
}
