// Stand-in for Minecraft's ItemStack: an item, a count and a component patch over the item's defaults (with NeoForge's supplier overloads).
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import javax.annotation.Nullable;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.ItemAbility;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /**
     * The count is taken as any int here, whereas the game's codec accepts only 1 to 99.
     */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
        BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
        Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
        CompoundTag.CODEC.optionalFieldOf("components", new CompoundTag()).forGetter(ItemStack::saveComponents)
    ).apply(i, (item, count, comps) -> { ItemStack s = new ItemStack(item, count); s.loadComponents(comps); return s; }));
    public static final Codec<ItemStack> OPTIONAL_CODEC = CompoundTag.CODEC.xmap(t -> parseOptional(null, t), s -> (CompoundTag) s.saveOptional(null));
    /**
     * This does no validation, whereas the game's strict codec also checks the components and
     * rejects a count above the stack's maximum.
     */
    public static final Codec<ItemStack> STRICT_CODEC = CODEC;
    /**
     * Stacks travel as NBT through the codec here, not in the game's layout of a count, an item id
     * and a component patch.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(OPTIONAL_CODEC);
    /**
     * This accepts an empty stack, whereas the game's non-optional stream codec throws when it
     * encodes or decodes one.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = OPTIONAL_STREAM_CODEC;
    private static final Object REMOVED = new Object();

    @Nullable private final Item item;
    private int count;
    /** This stack's changes over the item's default components; REMOVED marks a removed default. */
    private final Map<DataComponentType<?>, Object> patch;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(Holder<Item> item) { this(item.value(), 1); }
    public ItemStack(Holder<Item> item, int count) { this(item.value(), count); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        patch = new HashMap<>();
    }
    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> patch) { this.item = item; this.count = count; this.patch = new HashMap<>(patch); }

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
    public ItemStack copyWithCount(int c) { return isEmpty() ? EMPTY : new ItemStack(item, c, patch); }
    public ItemStack copyAndClear() { ItemStack s = copy(); setCount(0); return s; }
    public int getMaxStackSize() { return isEmpty() ? 64 : item.getMaxStackSize(this); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }

    public boolean isCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) { return !isEmpty() && item.isCorrectToolForDrops(this, state); }
    public boolean is(Item i) { return getItem() == i; }
    public boolean is(Holder<Item> h) { return getItem() == h.value(); }
    public boolean is(TagKey<Item> tag) {
        for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) if (h.value() == getItem()) return true;
        return false;
    }
    public boolean is(java.util.function.Predicate<Holder<Item>> p) { return p.test(getItemHolder()); }

    // components
    @SuppressWarnings("unchecked") @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        Object v = patch.containsKey(type) ? patch.get(type) : item.components().get(type);
        return v == REMOVED ? null : (T) v;
    }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v == null ? fallback : v; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    @Nullable public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY || item == null) return null;
        @SuppressWarnings("unchecked") T old = (T) get((DataComponentType<?>) type);
        if (value == null) remove(type);
        else if (Objects.equals(item.components().get(type), value)) patch.remove(type);
        else patch.put(type, value);
        return old;
    }
    @Nullable public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (item != null) { if (item.components().containsKey(type)) patch.put(type, REMOVED); else patch.remove(type); }
        return old;
    }
    @Nullable public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> f) { return set(type, f.apply(getOrDefault(type, fallback))); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DataComponentPatch getComponentsPatch() {
        DataComponentPatch.Builder b = DataComponentPatch.builder();
        if (!isEmpty()) patch.forEach((t, v) -> { if (v == REMOVED) b.remove(t); else b.set((DataComponentType) t, v); });
        return b.build();
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applyComponents(DataComponentPatch p) {
        for (var e : p.entrySet()) { if (e.getValue().isPresent()) set((DataComponentType) e.getKey(), e.getValue().get()); else remove(e.getKey()); }
    }
    // NeoForge's supplier overloads (DeferredHolder of a component type)
    @Nullable public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) { return get(type.get()); }
    public <T> T getOrDefault(Supplier<? extends DataComponentType<? extends T>> type, T fallback) { return getOrDefault(type.get(), fallback); }
    public boolean has(Supplier<? extends DataComponentType<?>> type) { return has(type.get()); }
    @Nullable public <T> T set(Supplier<? extends DataComponentType<? super T>> type, @Nullable T value) { return set(type.get(), value); }
    @Nullable public <T> T remove(Supplier<? extends DataComponentType<? extends T>> type) { return remove(type.get()); }
    @Nullable public <T> T update(Supplier<? extends DataComponentType<T>> type, T fallback, UnaryOperator<T> f) { return update(type.get(), fallback, f); }

    // durability
    public int getMaxDamage() { return isEmpty() ? 0 : item.getMaxDamage(this); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return isEmpty() ? 0 : item.getDamage(this); }
    public void setDamageValue(int d) { if (!isEmpty()) item.setDamage(this, d); }
    /** Adds damage; when it reaches the maximum the stack loses one item and the callback runs. */
    public void hurtAndBreak(int amount, ServerLevel level, @Nullable LivingEntity entity, Consumer<Item> onBreak) {
        // Enchantments never cut the amount here, whereas the game first runs it through them and
        // Unbreaking may cancel it, and no durability trigger fires; a zero or negative amount
        // changes nothing in this version.
        if (!isDamageableItem() || entity != null && entity.hasInfiniteMaterials() || amount <= 0) return;
        int d = getDamageValue() + amount;
        setDamageValue(d);
        if (d >= getMaxDamage()) { Item broken = getItem(); shrink(1); onBreak.accept(broken); }
    }
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel sl) hurtAndBreak(amount, sl, entity, i -> entity.onEquippedItemBroken(i, slot));
    }

    // use hooks forwarded to the item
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
        Component custom = get(DataComponents.CUSTOM_NAME);
        // The ITEM_NAME component is skipped here, whereas the game uses it before falling back to
        // the item's own name.
        return custom != null ? custom : getItem().getName(this);
    }
    public String getDescriptionId() { return getItem().getDescriptionId(this); }
    /** The tooltip as the game builds it: the name, the item's own lines, then NeoForge's ItemTooltipEvent. */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        // The name gets no rarity colour here, and no component lines (enchantments, lore,
        // attributes) or advanced lines such as the item id follow, whereas the game adds all of
        // these.
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        getItem().appendHoverText(this, context, lines, flag);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    // comparison
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.getComponentsPatch().equals(b.getComponentsPatch());
    }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
    public static int hashItemAndComponents(@Nullable ItemStack s) { return s == null || s.isEmpty() ? 0 : 31 * s.getItem().hashCode() + s.getComponentsPatch().hashCode(); }

    // NBT: the patch is kept as {"<type id>": value} with "!<type id>" for removed defaults
    @SuppressWarnings({"unchecked", "rawtypes"})
    private CompoundTag saveComponents() {
        CompoundTag out = new CompoundTag();
        patch.forEach((type, v) -> {
            var id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            if (id == null || type.codec() == null) return;
            if (v == REMOVED) out.put("!" + id, new CompoundTag());
            else ((Codec) type.codec()).encodeStart(NbtOps.INSTANCE, v).result().ifPresent(t -> out.put(id.toString(), (Tag) t));
        });
        return out;
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadComponents(CompoundTag comps) {
        for (String key : comps.getAllKeys()) {
            boolean removed = key.startsWith("!");
            var id = net.minecraft.resources.ResourceLocation.tryParse(removed ? key.substring(1) : key);
            DataComponentType type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
            if (type == null) continue;
            if (removed) remove(type);
            else if (type.codec() != null) type.codec().parse(NbtOps.INSTANCE, comps.get(key)).result().ifPresent(v -> set(type, v));
        }
    }
    public Tag save(HolderLookup.Provider registries) { return save(registries, new CompoundTag()); }
    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = prefix instanceof CompoundTag c ? c : new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        CompoundTag comps = saveComponents();
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }
    public Tag saveOptional(HolderLookup.Provider registries) { return isEmpty() ? new CompoundTag() : save(registries); }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag t) {
        if (!(t instanceof CompoundTag tag) || !tag.contains("id")) return Optional.empty();
        var id = net.minecraft.resources.ResourceLocation.tryParse(tag.getString("id"));
        Item it = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (it == null || it == Items.AIR) return Optional.empty();
        ItemStack s = new ItemStack(it, tag.contains("count") ? tag.getInt("count") : 1);
        s.loadComponents(tag.getCompound("components"));
        return Optional.of(s);
    }
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
