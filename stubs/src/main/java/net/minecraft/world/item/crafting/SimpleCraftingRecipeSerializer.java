// Stand-in for Minecraft's SimpleCraftingRecipeSerializer: codecs for a custom recipe that only has a category.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final MapCodec<T> codec;
    private final StreamCodec<RegistryFriendlyByteBuf, T> streamCodec;

    public SimpleCraftingRecipeSerializer(Factory<T> factory) {
        codec = Codec.STRING.optionalFieldOf("category", "misc").xmap(s -> factory.create(CraftingBookCategory.byName(s)), r -> r.category().getSerializedName());
        streamCodec = StreamCodec.of((buf, r) -> ByteBufCodecs.VAR_INT.encode(buf, r.category().ordinal()),
            buf -> factory.create(CraftingBookCategory.values()[ByteBufCodecs.VAR_INT.decode(buf)]));
    }
    @Override public MapCodec<T> codec() { return codec; }
    @Override public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() { return streamCodec; }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> { T create(CraftingBookCategory category); }
}
