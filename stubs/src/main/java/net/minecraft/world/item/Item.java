// Stand-in for Minecraft's Item: an item kind with default components, stack size, durability and use hooks.
package net.minecraft.world.item;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.ItemAbility;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
    /** Burn times in ticks of the vanilla fuels, by item (NeoForge keeps these in a data map). */
    public static final Map<Item, Integer> FUELS = new IdentityHashMap<>();
    public static final int DEFAULT_MAX_STACK_SIZE = 64;

    private final Map<DataComponentType<?>, Object> components;
    @Nullable private final Item craftingRemainingItem;
    @Nullable private String descriptionId;

    public Item(Properties p) {
        components = new HashMap<>(p.components);
        craftingRemainingItem = p.craftingRemainingItem;
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
    @Override public Item asItem() { return this; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    /** The item's default components (each stack patches over these). */
    public Map<DataComponentType<?>, Object> components() { return java.util.Collections.unmodifiableMap(components); }
    public int getMaxStackSize(ItemStack stack) { return stack.getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public int getMaxDamage(ItemStack stack) { return stack.getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public int getDamage(ItemStack stack) { return Math.max(0, Math.min(stack.getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage(stack))); }
    public void setDamage(ItemStack stack, int damage) { stack.set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage(stack)))); }
    /**
     * This is always true here, so feature flags never hide an item, whereas the game checks that
     * the item's required features are in the given set.
     */
    public boolean isEnabled(net.minecraft.world.flag.FeatureFlagSet flags) { return true; }
    /** NeoForge: whether the stack may be stored inside container items (bundles, shulker boxes...). */
    public boolean canFitInsideContainerItems() { return true; }
    /** NeoForge: applies a default-component patch (ModifyDefaultComponentsEvent). */
    public void modifyDefaultComponentsFrom(net.minecraft.core.component.DataComponentPatch patch) {
        for (var e : patch.entrySet()) { if (e.getValue().isPresent()) components.put(e.getKey(), e.getValue().get()); else components.remove(e.getKey()); }
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
            descriptionId = "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }
    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }

    protected static net.minecraft.world.phys.BlockHitResult getPlayerPOVHitResult(Level level, Player player, net.minecraft.world.level.ClipContext.Fluid fluid) {
        var eye = player.getEyePosition();
        var end = eye.add(player.calculateViewVector(player.getXRot(), player.getYRot()).scale(player.blockInteractionRange()));
        return level.clip(new net.minecraft.world.level.ClipContext(eye, end, net.minecraft.world.level.ClipContext.Block.OUTLINE, fluid, player));
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null) {
            if (player.canEat(food.canAlwaysEat())) { player.startUsingItem(hand); return InteractionResultHolder.consume(stack); }
            return InteractionResultHolder.fail(stack);
        }
        return InteractionResultHolder.pass(stack);
    }
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        return food != null ? entity.eat(level, stack, food) : stack;
    }
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        return food != null ? food.eatDurationTicks() : 0;
    }
    public UseAnim getUseAnimation(ItemStack stack) { return stack.has(DataComponents.FOOD) ? UseAnim.EAT : UseAnim.NONE; }
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}
    public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        Integer t = FUELS.get(this);
        if (t != null) return t;
        if (stack.is(net.minecraft.tags.ItemTags.PLANKS) || stack.is(net.minecraft.tags.ItemTags.LOGS)) return 300;
        return 0;
    }
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return false; }
    /** Whether breaking this block with the stack drops its loot where the block asks for the right tool; only tools say yes. */
    public boolean isCorrectToolForDrops(ItemStack stack, net.minecraft.world.level.block.state.BlockState state) { return false; }
    public boolean hasCraftingRemainingItem() { return craftingRemainingItem != null; }
    @Nullable public Item getCraftingRemainingItem() { return craftingRemainingItem; }
    public ItemStack getCraftingRemainingItem(ItemStack stack) { return craftingRemainingItem == null ? ItemStack.EMPTY : new ItemStack(craftingRemainingItem); }

    @Override public String toString() { var id = BuiltInRegistries.ITEM.getKey(this); return id == null ? super.toString() : id.toString(); }

    /** Where a tooltip is built: the registries of the level it is shown in, if any. */
    public interface TooltipContext {
        TooltipContext EMPTY = of((HolderLookup.Provider) null);
        @Nullable HolderLookup.Provider registries();
        @Nullable default Level level() { return null; }
        static TooltipContext of(@Nullable Level level) {
            return new TooltipContext() {
                public HolderLookup.Provider registries() { return level == null ? null : level.registryAccess(); }
                public Level level() { return level; }
            };
        }
        static TooltipContext of(@Nullable HolderLookup.Provider registries) { return () -> registries; }
    }

    public static class Properties {
        /**
         * Only the stack size is preset here, so a fresh item has no rarity, lore, enchantment,
         * repair-cost or attribute-modifier defaults, whereas the game presets all of these, and
         * get(RARITY) gives null instead of COMMON.
         */
        final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, DEFAULT_MAX_STACK_SIZE));
        @Nullable Item craftingRemainingItem;

        public Properties stacksTo(int n) { return component(DataComponents.MAX_STACK_SIZE, n); }
        public Properties durability(int d) { component(DataComponents.MAX_DAMAGE, d); component(DataComponents.MAX_STACK_SIZE, 1); return component(DataComponents.DAMAGE, 0); }
        public Properties food(FoodProperties food) { return component(DataComponents.FOOD, food); }
        public Properties craftRemainder(Item item) { craftingRemainingItem = item; return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
    }
}
