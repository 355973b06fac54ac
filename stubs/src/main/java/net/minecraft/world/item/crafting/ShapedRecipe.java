// Stand-in for Minecraft's ShapedRecipe: a crafting recipe whose pattern of keyed ingredients must appear in the grid (mirrored too).
package net.minecraft.world.item.crafting;

import java.util.*;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    final String group;
    final CraftingBookCategory category;
    final List<String> pattern;
    final Map<String, Ingredient> key;
    final ItemStack result;
    final int width, height;

    public ShapedRecipe(String group, CraftingBookCategory category, List<String> pattern, Map<String, Ingredient> key, ItemStack result) {
        this.group = group; this.category = category; this.pattern = pattern; this.key = key; this.result = result;
        this.height = pattern.size(); this.width = pattern.isEmpty() ? 0 : pattern.get(0).length();
    }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }
    @Override public String getGroup() { return group; }
    @Override public CraftingBookCategory category() { return category; }
    @Override public ItemStack getResultItem(HolderLookup.Provider r) { return result; }
    /**
     * A pattern symbol that is missing from the key becomes an empty slot here, unlike Minecraft,
     * which rejects a recipe that uses an undefined symbol.
     */
    private Ingredient at(int x, int y) { return key.getOrDefault(String.valueOf(pattern.get(y).charAt(x)), Ingredient.EMPTY); }
    @Override public NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> list = NonNullList.withSize(width * height, Ingredient.EMPTY);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) list.set(x + y * width, at(x, y));
        return list;
    }
    @Override public boolean matches(CraftingInput input, Level level) {
        for (int dx = 0; dx <= input.width() - width; dx++)
            for (int dy = 0; dy <= input.height() - height; dy++)
                if (matches(input, dx, dy, false) || matches(input, dx, dy, true)) return true;
        return false;
    }
    private boolean matches(CraftingInput input, int dx, int dy, boolean mirror) {
        for (int x = 0; x < input.width(); x++)
            for (int y = 0; y < input.height(); y++) {
                int px = x - dx, py = y - dy;
                Ingredient want = px >= 0 && py >= 0 && px < width && py < height ? at(mirror ? width - 1 - px : px, py) : Ingredient.EMPTY;
                ItemStack have = input.getItem(x, y);
                if (want.isEmpty() ? !have.isEmpty() : !want.test(have)) return false;
            }
        return true;
    }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider r) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int w, int h) { return w >= width && h >= height; }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        /**
         * Reads the pattern without checks, unlike Minecraft, which rejects an empty pattern, rows
         * of unequal length, patterns larger than three by three and unused keys.
         */
        private static final MapCodec<ShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
            Codec.STRING.optionalFieldOf("category", "misc").forGetter(r -> r.category.getSerializedName()),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(r -> r.pattern),
            Codec.unboundedMap(Codec.STRING, Ingredient.CODEC_NONEMPTY).fieldOf("key").forGetter(r -> r.key),
            ItemStack.CODEC.fieldOf("result").forGetter(r -> r.result)
        ).apply(i, (g, c, p, k, res) -> new ShapedRecipe(g, CraftingBookCategory.byName(c), p, k, res)));
        @Override public MapCodec<ShapedRecipe> codec() { return CODEC; }
        /**
         * Always throws, unlike Minecraft, whose shaped serializer has a stream codec for sending
         * recipes to clients.
         */
        @Override public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() {
            throw new UnsupportedOperationException("shaped recipes are not sent over the network in the stand-in");
        }
    }
}
