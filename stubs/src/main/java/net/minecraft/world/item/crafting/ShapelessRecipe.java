// Stand-in for Minecraft's ShapelessRecipe: a crafting recipe whose ingredients may sit in any slots.
package net.minecraft.world.item.crafting;

import java.util.*;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    final String group;
    final CraftingBookCategory category;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.group = group; this.category = category; this.result = result; this.ingredients = ingredients;
    }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPELESS_RECIPE; }
    @Override public String getGroup() { return group; }
    @Override public CraftingBookCategory category() { return category; }
    @Override public ItemStack getResultItem(HolderLookup.Provider r) { return result; }
    @Override public NonNullList<Ingredient> getIngredients() { return ingredients; }

    /** Each non-empty input item must be taken by a distinct ingredient (simple backtracking match). */
    @Override public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) if (!input.getItem(i).isEmpty()) items.add(input.getItem(i));
        return items.size() == ingredients.size() && assign(items, 0, new boolean[ingredients.size()]);
    }
    private boolean assign(List<ItemStack> items, int k, boolean[] used) {
        if (k == items.size()) return true;
        for (int j = 0; j < ingredients.size(); j++)
            if (!used[j] && ingredients.get(j).test(items.get(k))) {
                used[j] = true;
                if (assign(items, k + 1, used)) return true;
                used[j] = false;
            }
        return false;
    }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider r) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int w, int h) { return w * h >= ingredients.size(); }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        /**
         * Accepts any number of ingredients, even none; Minecraft's codec rejects an empty list
         * and more than nine ingredients.
         */
        private static final MapCodec<ShapelessRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
            Codec.STRING.optionalFieldOf("category", "misc").forGetter(r -> r.category.getSerializedName()),
            ItemStack.CODEC.fieldOf("result").forGetter(r -> r.result),
            Ingredient.CODEC_NONEMPTY.listOf().fieldOf("ingredients").forGetter(r -> r.ingredients)
        ).apply(i, (g, c, res, ing) -> new ShapelessRecipe(g, CraftingBookCategory.byName(c), res, NonNullList.of(Ingredient.EMPTY, ing.toArray(Ingredient[]::new)))));
        @Override public MapCodec<ShapelessRecipe> codec() { return CODEC; }
        /**
         * Throws in this stub; Minecraft's shapeless serializer has a stream codec that sends the
         * group, category, ingredients and result to clients.
         */
        @Override public StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> streamCodec() {
            throw new UnsupportedOperationException("shapeless recipes are not sent over the network in the stand-in");
        }
    }
}
