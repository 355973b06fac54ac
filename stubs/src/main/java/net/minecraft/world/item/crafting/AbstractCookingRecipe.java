// Stand-in for Minecraft's AbstractCookingRecipe: one ingredient cooked into a result over a time.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    protected final RecipeType<?> type;
    protected final CookingBookCategory category;
    protected final String group;
    protected final Ingredient ingredient;
    protected final ItemStack result;
    protected final float experience;
    protected final int cookingTime;

    public AbstractCookingRecipe(RecipeType<?> type, String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.type = type; this.group = group; this.category = category; this.ingredient = ingredient; this.result = result; this.experience = experience; this.cookingTime = cookingTime;
    }
    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider r) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int w, int h) { return true; }
    @Override public NonNullList<Ingredient> getIngredients() { NonNullList<Ingredient> l = NonNullList.create(); l.add(ingredient); return l; }
    @Override public ItemStack getResultItem(HolderLookup.Provider r) { return result; }
    @Override public String getGroup() { return group; }
    @Override public RecipeType<?> getType() { return type; }
    public float getExperience() { return experience; }
    public int getCookingTime() { return cookingTime; }
    public CookingBookCategory category() { return category; }

    public interface Factory<T extends AbstractCookingRecipe> { T create(String group, CookingBookCategory c, Ingredient in, ItemStack out, float xp, int time); }

    public static class Serializer<T extends AbstractCookingRecipe> implements RecipeSerializer<T> {
        private final MapCodec<T> codec;
        public Serializer(Factory<T> f, int defaultTime) {
            codec = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter((T r) -> r.group),
                Codec.STRING.optionalFieldOf("category", "misc").forGetter((T r) -> r.category.getSerializedName()),
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter((T r) -> r.ingredient),
                ItemStack.CODEC.fieldOf("result").forGetter((T r) -> r.result),
                Codec.FLOAT.optionalFieldOf("experience", 0f).forGetter((T r) -> r.experience),
                Codec.INT.optionalFieldOf("cookingtime", defaultTime).forGetter((T r) -> r.cookingTime)
            ).apply(i, (g, c, in, out, xp, t) -> f.create(g, CookingBookCategory.byName(c), in, out, xp, t)));
        }
        @Override public MapCodec<T> codec() { return codec; }
        /**
         * Always throws, unlike Minecraft, whose cooking serializers have a stream codec so these
         * recipes can be sent to clients; any code here that syncs cooking recipes fails.
         */
        @Override public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() {
            throw new UnsupportedOperationException("cooking recipes are not sent over the network in the stand-in");
        }
    }
}
