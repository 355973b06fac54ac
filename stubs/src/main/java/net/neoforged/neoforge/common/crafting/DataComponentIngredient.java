// Stand-in for NeoForge's DataComponentIngredient ("neoforge:components"): the listed items, only when they carry the given components.
package net.neoforged.neoforge.common.crafting;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Here this is a value of a vanilla Ingredient; NeoForge's class is a custom ingredient type whose
 * codec is chosen by its type, not checked as a "type" field as CODEC below does.
 */
public record DataComponentIngredient(HolderSet<Item> items, DataComponentPatch components, boolean strict) implements Ingredient.Value {
    public static final String TYPE = "neoforge:components";
    /** "id", "#tag" or a list of ids. */
    private static final Codec<HolderSet<Item>> ITEMS = Codec.either(Codec.STRING, BuiltInRegistries.ITEM.holderByNameCodec().listOf()).comapFlatMap(
        e -> e.map(s -> s.startsWith("#") ? DataResult.success(BuiltInRegistries.ITEM.getOrCreateTag(TagKey.create(Registries.ITEM, ResourceLocation.parse(s.substring(1)))))
                : Optional.ofNullable(ResourceLocation.tryParse(s)).flatMap(BuiltInRegistries.ITEM::getHolder)
                    .map(h -> DataResult.success(HolderSet.<Item>direct(h))).orElseGet(() -> DataResult.error(() -> "Unknown item: " + s)),
            l -> DataResult.success(HolderSet.direct(l))),
        set -> set.unwrapKey().<Either<String, List<Holder<Item>>>>map(tag -> Either.left("#" + tag.location()))
            .orElseGet(() -> set.size() == 1 ? Either.left(BuiltInRegistries.ITEM.getKey(set.get(0).value()).toString()) : Either.right(set.contents())));
    public static final Codec<DataComponentIngredient> CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.STRING.validate(t -> t.equals(TYPE) ? DataResult.success(t) : DataResult.error(() -> "Not " + TYPE + ": " + t)).fieldOf("type").forGetter(c -> TYPE),
        ITEMS.fieldOf("items").forGetter(DataComponentIngredient::items),
        DataComponentPatch.CODEC.fieldOf("components").forGetter(DataComponentIngredient::components),
        Codec.BOOL.optionalFieldOf("strict", false).forGetter(DataComponentIngredient::strict)
    ).apply(i, (type, items, components, strict) -> new DataComponentIngredient(items, components, strict)));

    /** Each item with the components applied. */
    public List<ItemStack> getItems() {
        return items.stream().map(h -> { ItemStack s = new ItemStack(h); s.applyComponents(components); return s; }).toList();
    }

    /** The item is listed and has each given component value (strict: and no other component changes). */
    public boolean test(ItemStack stack) {
        if (!items.contains(stack.getItemHolder())) return false;
        for (var e : components.entrySet())
            if (!Objects.equals(stack.get(e.getKey()), e.getValue().orElse(null))) return false;
        return !strict || stack.getComponentsPatch().equals(components);
    }
}
