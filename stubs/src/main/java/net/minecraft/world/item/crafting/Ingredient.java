// Stand-in for Minecraft's Ingredient: a set of items (listed or by tag) a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.crafting.DataComponentIngredient;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    private final List<Value> values;
    @Nullable private ItemStack[] itemStacks;

    /**
     * In NeoForge, component ingredients are custom ingredients kept apart from the value list,
     * not entries of Value as here.
     */
    public interface Value {
        /** An item, a tag, or NeoForge's components ingredient. */
        Codec<Value> CODEC = Codec.either(Codec.either(ItemValue.CODEC, TagValue.CODEC), DataComponentIngredient.CODEC).xmap(
            e -> e.map(v -> v.map(l -> l, r -> r), c -> c), v -> v instanceof DataComponentIngredient c ? Either.right(c)
                : Either.left(v instanceof TagValue t ? Either.right(t) : Either.left((ItemValue) v)));
        List<ItemStack> getItems();
    }
    public record ItemValue(ItemStack item) implements Value {
        static final Codec<ItemValue> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter((ItemValue v) -> v.item.getItem())).apply(i, it -> new ItemValue(new ItemStack(it))));
        public List<ItemStack> getItems() { return List.of(item); }
    }
    public record TagValue(TagKey<Item> tag) implements Value {
        static final Codec<TagValue> CODEC = RecordCodecBuilder.create(i -> i.group(
            TagKey.codec(Registries.ITEM).fieldOf("tag").forGetter(TagValue::tag)).apply(i, TagValue::new));
        public List<ItemStack> getItems() {
            List<ItemStack> out = new ArrayList<>();
            for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) out.add(new ItemStack(h));
            return out;
        }
    }

    public static final Codec<Ingredient> CODEC = Codec.either(Value.CODEC.listOf(), Value.CODEC).xmap(
        e -> e.map(Ingredient::fromValues, v -> fromValues(List.of(v))),
        i -> i.values.size() == 1 ? Either.right(i.values.get(0)) : Either.left(i.values));
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC.validate(
        i -> i.values.isEmpty() ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(i));

    protected Ingredient(List<? extends Value> values) { this.values = List.copyOf(values); }

    public static Ingredient fromValues(List<? extends Value> values) { return values.isEmpty() ? EMPTY : new Ingredient(values); }
    public static Ingredient of() { return EMPTY; }
    public static Ingredient of(ItemLike... items) { return of(Arrays.stream(items).map(ItemStack::new)); }
    public static Ingredient of(ItemStack... stacks) { return of(Arrays.stream(stacks)); }
    public static Ingredient of(Stream<ItemStack> stacks) { return fromValues(stacks.filter(s -> !s.isEmpty()).map(ItemValue::new).toList()); }
    public static Ingredient of(TagKey<Item> tag) { return fromValues(List.of(new TagValue(tag))); }

    public List<Value> getValues() { return values; }
    public ItemStack[] getItems() {
        if (itemStacks == null) itemStacks = values.stream().flatMap(v -> v.getItems().stream()).distinct().toArray(ItemStack[]::new);
        return itemStacks;
    }
    @Override public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (values.isEmpty()) return stack.isEmpty();
        for (Value v : values) {
            if (v instanceof TagValue t) { if (stack.is(t.tag())) return true; }
            else if (v instanceof DataComponentIngredient c) { if (c.test(stack)) return true; }
            else for (ItemStack s : v.getItems()) if (stack.is(s.getItem())) return true;
        }
        return false;
    }
    public boolean isEmpty() { return values.isEmpty(); }
    @Override public boolean equals(Object o) {
        if (!(o instanceof Ingredient i) || i.values.size() != values.size()) return false;
        for (int k = 0; k < values.size(); k++) {
            Value a = values.get(k), b = i.values.get(k);
            if (a instanceof TagValue ta ? !(b instanceof TagValue tb && ta.tag().equals(tb.tag()))
                : a instanceof ItemValue ia ? !(b instanceof ItemValue ib && ItemStack.isSameItemSameComponents(ia.item(), ib.item())) : !a.equals(b)) return false;
        }
        return true;
    }
    @Override public int hashCode() { return values.size(); }
}
