/*
 * Declares the mod's items as static Registrate entries, grouped into crops, materials, uncanned
 * food, cans and milk. Every builder passes through handmade, which turns off generated item
 * models and language entries for it. Food items take their nutrition from the shared cannedStew
 * or heartyStew builders, and the bowlOfStew and cannedHeartyStew helpers stamp out whole families
 * of identical stews under different ids. Separately, register hooks a default-component event so
 * that vanilla rabbit stew gets the same hearty food values as the mod's own stews.
 */
package com.ixnenix.createrancher.index;

import static com.ixnenix.createrancher.CreateRancher.REGISTRATE;

import com.ixnenix.createrancher.content.grate.ItemGrateItem;
import com.ixnenix.createrancher.content.manure.ManureItem;
import com.ixnenix.createrancher.content.milk.CanOfMilkItem;
import com.ixnenix.createrancher.content.milk.ChocolateMilkBucketItem;
import com.ixnenix.createrancher.content.milk.MilkDrink;
import com.ixnenix.createrancher.content.net.FishingNetItem;
import com.ixnenix.createrancher.content.satchel.SatchelItem;
import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.builders.ItemBuilder;
import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.util.entry.ItemEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.item.SuspiciousStewItem;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

@SuppressWarnings("unused")
public class ItemRegistry {
// ===============================================
//                      CROPS
// ===============================================
    public static final ItemEntry<Item> ALFALFA = REGISTRATE.item("alfalfa", Item::new)
        .transform(ItemRegistry::handmade)
        .register();
    /**
     * The crop block is looked up inside the factory lambda, so BlockRegistry.ALFALFA_CROP is only
     * resolved when Registrate runs the factory, not while this class is being initialised.
     */
    public static final ItemEntry<ItemNameBlockItem> ALFALFA_SEEDS = REGISTRATE.item("alfalfa_seeds", properties -> new ItemNameBlockItem(BlockRegistry.ALFALFA_CROP.get(), properties))
        .transform(ItemRegistry::handmade)
        .register();
    public static final ItemEntry<Item> ALFALFA_POWDER = REGISTRATE.item("alfalfa_powder", Item::new)
        .transform(ItemRegistry::handmade)
        .register();
    public static final ItemEntry<Item> ALFALFA_PELLETS = REGISTRATE.item("alfalfa_pellets", Item::new)
        .transform(ItemRegistry::handmade)
        .register();
// ===============================================
//                      MATERIALS
// ===============================================
    public static final ItemEntry<ManureItem> MANURE = REGISTRATE.item("manure", ManureItem::new)
        .transform(ItemRegistry::handmade)
        .register();

    public static final ItemEntry<ItemGrateItem> ITEM_GRATE  = REGISTRATE.item("item_grate", ItemGrateItem::new)
        .transform(ItemRegistry::handmade)
        .register();

    public static final ItemEntry<Item> TANNIC_POWDER = REGISTRATE.item("tannic_powder", Item::new)
        .transform(ItemRegistry::handmade)
        .register();

    /**
     * The standing and wall sign blocks are fetched lazily inside the factory; the item places the
     * first on a floor and the second on a wall, and stacks to 16.
     */
    public static final ItemEntry<SignItem> STAINED_SIGN = REGISTRATE.item(
            "stained_sign", properties -> new SignItem(properties.stacksTo(16), BlockRegistry.STAINED_SIGN.get(), BlockRegistry.STAINED_WALL_SIGN.get())
        ).transform(ItemRegistry::handmade).register();

    /**
     * HangingSignItem takes its properties last, unlike SignItem above; the stack limit of 16
     * matches the plain sign.
     */
    public static final ItemEntry<HangingSignItem> STAINED_HANGING_SIGN =  REGISTRATE.item(
            "stained_hanging_sign", properties -> new HangingSignItem(
                BlockRegistry.STAINED_HANGING_SIGN.get(),
                BlockRegistry.STAINED_WALL_HANGING_SIGN.get(),
                properties.stacksTo(16)
            )
        ).transform(ItemRegistry::handmade).register();

    /**
     * A stack size of 1 keeps every satchel in its own slot.
     */
    public static final ItemEntry<SatchelItem> SATCHEL = REGISTRATE.item("satchel", SatchelItem::new)
        .properties(p-> p.stacksTo(1))
        .transform(ItemRegistry::handmade)
        .register();
    
    /**
     * Setting durability also caps the stack size at 1, since vanilla item properties make
     * damageable items unstackable.
     */
    public static final ItemEntry<FishingNetItem> FISHING_NET = REGISTRATE.item("fishing_net", FishingNetItem::new)
        .properties(p -> p.durability(43))
        .transform(ItemRegistry::handmade)
        .register();
// ===============================================
//                   FOOD (UNCANNED)
// ===============================================
    public static final ItemEntry<Item> BEEF_STEW = bowlOfStew("beef_stew");
    public static final ItemEntry<Item> CHICKEN_STEW = bowlOfStew("chicken_stew");
    public static final ItemEntry<Item> PORK_STEW = bowlOfStew("pork_stew");
    public static final ItemEntry<Item> MUTTON_STEW = bowlOfStew("mutton_stew");

// ===============================================
//                      CANS
// ===============================================
    public static final ItemEntry<Item> EMPTY_CAN = REGISTRATE.item("empty_can", Item::new)
        .transform(ItemRegistry::handmade)
        .register();

    /**
     * cannedStew(6) yields 6 nutrition and 6 × 0.6 × 2 = 7.2 saturation, the same as the plain
     * canned beetroot soup below.
     */
    public static final ItemEntry<Item> CAN_OF_MUSHROOM_STEW = REGISTRATE.item("can_of_mushroom_stew", Item::new)
        .properties(properties -> properties.food(cannedStew(6).build()))
        .transform(ItemRegistry::handmade)
        .register();
    /**
     * Built from heartyStew directly rather than through cannedHeartyStew, but the resulting food
     * is the same: 14 nutrition, 18 saturation, no container returned.
     */
    public static final ItemEntry<Item> CAN_OF_RABBIT_STEW = REGISTRATE.item("can_of_rabbit_stew", Item::new)
        .properties(properties -> properties.food(heartyStew().build()))
        .transform(ItemRegistry::handmade)
        .register();
    public static final ItemEntry<Item> CAN_OF_BEETROOT_SOUP = REGISTRATE.item("can_of_beetroot_soup", Item::new)
        .properties(properties -> properties.food(cannedStew(6).build()))
        .transform(ItemRegistry::handmade)
        .register();
    /**
     * Canned counterparts of the bowl stews: same food values, but no bowl conversion and no stack
     * limit of 1.
     */
    public static final ItemEntry<Item> CAN_OF_BEEF_STEW     = cannedHeartyStew("can_of_beef_stew");
    public static final ItemEntry<Item> CAN_OF_CHICKEN_STEW  = cannedHeartyStew("can_of_chicken_stew");
    public static final ItemEntry<Item> CAN_OF_PORK_STEW     = cannedHeartyStew("can_of_pork_stew");
    public static final ItemEntry<Item> CAN_OF_MUTTON_STEW   = cannedHeartyStew("can_of_mutton_stew");
    /**
     * alwaysEdible lets it be eaten on a full hunger bar, and every new stack starts with an empty
     * suspicious-stew effect list as its default component.
     */
    public static final ItemEntry<SuspiciousStewItem> CAN_OF_SUSPICIOUS_STEW = REGISTRATE.item("can_of_suspicious_stew", SuspiciousStewItem::new)
        .properties(properties -> properties.food(cannedStew(6).alwaysEdible().build())
            .component(DataComponents.SUSPICIOUS_STEW_EFFECTS, SuspiciousStewEffects.EMPTY))
        .transform(ItemRegistry::handmade)
        .register();

    // MILK

    public static final ItemEntry<CanOfMilkItem> CAN_OF_MILK = REGISTRATE.item("can_of_milk", properties -> new CanOfMilkItem(MilkDrink.MILK, properties))
        .transform(ItemRegistry::handmade)
        .register();

    public static final ItemEntry<CanOfMilkItem> CAN_OF_CHOCOLATE_MILK = REGISTRATE.item("can_of_chocolate_milk", properties -> new CanOfMilkItem(MilkDrink.CHOCOLATE_MILK, properties))
        .transform(ItemRegistry::handmade)
        .register();

    /**
     * The fluid source is resolved inside the factory so FluidRegistry is only touched when the
     * item is built; craftRemainder leaves an empty bucket in the grid when this is used in
     * crafting.
     */
    public static final ItemEntry<ChocolateMilkBucketItem> CHOCOLATE_MILK_BUCKET = REGISTRATE.item("chocolate_milk_bucket", properties -> new ChocolateMilkBucketItem(FluidRegistry.CHOCOLATE_MILK.get().getSource(), properties))
        .properties(properties -> properties.stacksTo(1).craftRemainder(Items.BUCKET))
        .transform(ItemRegistry::handmade)
        .register();

    // UTIL

    private static FoodProperties.Builder cannedStew(int nutrition) {
        // Saturation comes out as nutrition × 0.6 × 2, so nutrition 6 gives 7.2.
        return new FoodProperties.Builder().nutrition(nutrition).saturationModifier(0.6f);
    }

    /**
     * Both are compile-time constants, so they are inlined and already hold their values even
     * though static fields above them run first.
     */
    private static final int HEARTY_HUNGER = 14;
    private static final float HEARTY_SATURATION = 18.0f;

    /**
     * The modifier is chosen to hit a fixed saturation: 18 / 14 / 2 ≈ 0.643, and 14 × 0.643 × 2 =
     * 18. It is public and also used by heartierRabbitStew.
     */
    public static FoodProperties.Builder heartyStew() {
        // saturation is nutrition * modifier * 2
        return new FoodProperties.Builder()
            .nutrition(HEARTY_HUNGER)
            .saturationModifier(HEARTY_SATURATION / HEARTY_HUNGER / 2);
    }

    /**
     * The stack size of 1 and usingConvertsTo(Items.BOWL) make these behave like vanilla bowl
     * stews: one per slot, and the bowl is returned after eating.
     */
    private static ItemEntry<Item> bowlOfStew(String id) {
        return REGISTRATE.item(id, Item::new)
            .properties(properties -> properties.stacksTo(1)
                .food(heartyStew().usingConvertsTo(Items.BOWL).build())
            )
            .transform(ItemRegistry::handmade)
            .register();
    }

    /**
     * Same hearty food as bowlOfStew but with no container conversion and the default stack size.
     */
    private static ItemEntry<Item> cannedHeartyStew(String id) {
        return REGISTRATE.item(id, Item::new)
            .properties(properties -> properties
                .food(heartyStew().build())
            )
            .transform(ItemRegistry::handmade)
            .register();
    }

    /**
     * The no-op model and LANG providers stop Registrate's data generation from writing a model or
     * a translation entry for the item.
     */
    private static <T extends Item> ItemBuilder<T, CreateRegistrate> handmade(ItemBuilder<T, CreateRegistrate> builder) {
        return builder.model(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop());
    }

    /**
     * Must be given the bus that fires ModifyDefaultComponentsEvent, or rabbit stew keeps its
     * vanilla food values.
     */
    public static void register(IEventBus eventBus) {
        eventBus.addListener(ItemRegistry::heartierRabbitStew);
    }

    /**
     * Replaces rabbit stew's default FOOD component with the hearty values and keeps the bowl it
     * returns, matching bowlOfStew.
     */
    private static void heartierRabbitStew(ModifyDefaultComponentsEvent event) {
        event.modify(Items.RABBIT_STEW, b -> b.set(DataComponents.FOOD, 
            heartyStew()
                .usingConvertsTo(Items.BOWL)
                .build())
        );
    }
}
