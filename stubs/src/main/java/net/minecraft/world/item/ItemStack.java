// Stand-in for Minecraft's ItemStack: an item, a count, a component patch over the item's defaults, and damage.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ItemAbility;

public final class ItemStack {
    private static final Object REMOVED = new Object();
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final com.mojang.serialization.Codec<ItemStack> OPTIONAL_CODEC =
        CompoundTag.CODEC.xmap(t -> parseOptional(null, t), s -> (CompoundTag) s.saveOptional(null));
    public static final com.mojang.serialization.Codec<ItemStack> CODEC = OPTIONAL_CODEC;

    @Nullable private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(Holder<Item> item) { this(item.value(), 1); }
    public ItemStack(Holder<Item> item, int count) { this(item.value(), count); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Holder<Item> getItemHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(getItem()); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int c) { if (this != EMPTY) count = c; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public void limitSize(int max) { if (!isEmpty() && count > max) setCount(max); }
    public void consume(int n, @Nullable LivingEntity entity) { if (entity == null || !entity.hasInfiniteMaterials()) shrink(n); }
    public ItemStack split(int n) { int k = Math.min(n, getCount()); ItemStack s = copyWithCount(k); shrink(k); return s; }
    public ItemStack copy() { return copyWithCount(getCount()); }
    public ItemStack copyWithCount(int c) {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, c);
        s.patch.putAll(patch); s.damage = damage;
        return s;
    }
    public ItemStack copyAndClear() { ItemStack s = copy(); setCount(0); return s; }
    public int getMaxStackSize() { return isEmpty() ? 64 : item.getMaxStackSize(this); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }

    public boolean is(Item i) { return getItem() == i; }
    public boolean is(Holder<Item> h) { return getItem() == h.value(); }
    public boolean is(TagKey<Item> tag) {
        for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) if (h.value() == getItem()) return true;
        return false;
    }
    public boolean is(java.util.function.Predicate<Holder<Item>> p) { return p.test(getItemHolder()); }

    // Components: the stack's patch over its item's defaults.
    @SuppressWarnings("unchecked") @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        Object v = patch.containsKey(type) ? patch.get(type) : item.components.get(type);
        return v == REMOVED ? null : (T) v;
    }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v == null ? fallback : v; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    @Nullable public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) return null;
        T old = get(type);
        if (value == null) remove(type);
        else if (Objects.equals(item.components.get(type), value)) patch.remove(type);
        else patch.put(type, value);
        return old;
    }
    @Nullable public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (item != null) { if (item.components.containsKey(type)) patch.put(type, REMOVED); else patch.remove(type); }
        return old;
    }
    @Nullable public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> f) { return set(type, f.apply(getOrDefault(type, fallback))); }
    public Map<DataComponentType<?>, Object> componentPatch() { return patch; }

    // Durability
    public int getMaxDamage() { return isEmpty() ? 0 : item.getMaxDamage(this); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public boolean isDamaged() { return isDamageableItem() && damage > 0; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int d) { damage = Math.max(0, Math.min(d, getMaxDamage())); }
    public void hurtAndBreak(int amount, ServerLevel level, @Nullable LivingEntity entity, Consumer<Item> onBreak) {
        if (!isDamageableItem() || entity != null && entity.hasInfiniteMaterials() || amount <= 0) return;
        int d = damage + amount;
        setDamageValue(d);
        if (d >= getMaxDamage()) { Item broken = getItem(); shrink(1); onBreak.accept(broken); damage = 0; }
    }
    public void hurtAndBreak(int amount, LivingEntity entity, net.minecraft.world.entity.EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel sl) hurtAndBreak(amount, sl, entity, i -> entity.onEquippedItemBroken(i, slot));
    }

    // Use hooks forwarded to the item
    public InteractionResult useOn(UseOnContext ctx) { return getItem().useOn(ctx); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }
    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) { return getItem().interactLivingEntity(this, player, target, hand); }
    public int getBurnTime(@Nullable RecipeType<?> type) { return isEmpty() ? 0 : getItem().getBurnTime(this, type); }
    public boolean canPerformAction(ItemAbility ability) { return getItem().canPerformAction(this, ability); }
    public ItemStack getCraftingRemainingItem() { return getItem().getCraftingRemainingItem(this); }
    public boolean hasCraftingRemainingItem() { return getItem().hasCraftingRemainingItem(); }
    public Component getHoverName() {
        Component custom = get(net.minecraft.core.component.DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }
    public String getDescriptionId() { return getItem().getDescriptionId(this); }

    // Comparison
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return a.damage == b.damage && a.patch.equals(b.patch);
    }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
    public static int hashItemAndComponents(@Nullable ItemStack s) { return s == null || s.isEmpty() ? 0 : 31 * s.getItem().hashCode() + s.patch.hashCode() + s.damage; }

    // NBT
    public Tag save(HolderLookup.Provider registries) { return save(registries, new CompoundTag()); }
    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = prefix instanceof CompoundTag c ? c : new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        if (damage > 0) tag.putInt("damage", damage);
        CompoundTag comps = new CompoundTag();
        for (var e : patch.entrySet()) {
            String key = String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()));
            if (e.getValue() == REMOVED) { comps.put("!" + key, new CompoundTag()); continue; }
            encode(e.getKey(), e.getValue()).ifPresent(t -> comps.put(key, t));
        }
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }
    public Tag saveOptional(HolderLookup.Provider registries) { return isEmpty() ? new CompoundTag() : save(registries); }

    @SuppressWarnings("unchecked")
    private static <T> Optional<Tag> encode(DataComponentType<T> type, Object value) {
        var codec = type.codec();
        return codec == null ? Optional.empty() : codec.encodeStart(NbtOps.INSTANCE, (T) value).result();
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag t) {
        if (!(t instanceof CompoundTag tag) || !tag.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        Item it = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (it == null || it == Items.AIR) return Optional.empty();
        ItemStack s = new ItemStack(it, tag.contains("count") ? tag.getInt("count") : 1);
        s.damage = tag.getInt("damage");
        CompoundTag comps = tag.getCompound("components");
        for (String key : comps.getAllKeys()) {
            boolean removed = key.startsWith("!");
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? key.substring(1) : key));
            if (type == null) continue;
            if (removed) { s.patch.put(type, REMOVED); continue; }
            if (type.codec() != null) type.codec().parse(NbtOps.INSTANCE, comps.get(key)).result().ifPresent(v -> s.patch.put(type, v));
        }
        return Optional.of(s);
    }
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
