// Stand-in for Minecraft's Items: the vanilla items the mod uses, registered into BuiltInRegistries.ITEM as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.Fluids;

public class Items {
    public static final Item AIR = block(Blocks.AIR, new Item.Properties());
    /**
     * A plain Item here, so it places nothing; vanilla's barrier item places the barrier block.
     */
    public static final Item BARRIER = item("barrier", new Item(new Item.Properties()));
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE, new Item.Properties());
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK, new Item.Properties());
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS, new Item.Properties());
    public static final Item STRIPPED_OAK_LOG = block(Blocks.STRIPPED_OAK_LOG, new Item.Properties());
    /**
     * Plain Items here for copper_block and oak_fence below; vanilla's are block items that place
     * those blocks.
     */
    public static final Item COPPER_BLOCK = item("copper_block", new Item(new Item.Properties()));
    public static final Item OAK_FENCE = item("oak_fence", new Item(new Item.Properties()));
    public static final Item WHITE_WOOL = block(Blocks.WHITE_WOOL, new Item.Properties());
    public static final Item POPPY = block(Blocks.POPPY, new Item.Properties());
    public static final Item ALLIUM = block(Blocks.ALLIUM, new Item.Properties());
    public static final Item OXEYE_DAISY = block(Blocks.OXEYE_DAISY, new Item.Properties());
    public static final Item BROWN_MUSHROOM = block(Blocks.BROWN_MUSHROOM, new Item.Properties());
    public static final Item RED_MUSHROOM = block(Blocks.RED_MUSHROOM, new Item.Properties());
    public static final Item CAMPFIRE = block(Blocks.CAMPFIRE, new Item.Properties());
    public static final Item SOUL_CAMPFIRE = block(Blocks.SOUL_CAMPFIRE, new Item.Properties());
    public static final Item CAULDRON = block(Blocks.CAULDRON, new Item.Properties());
    public static final Item COAL = item("coal", new Item(new Item.Properties()));
    public static final Item RAW_IRON = item("raw_iron", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = item("iron_ingot", new Item(new Item.Properties()));
    public static final Item IRON_NUGGET = item("iron_nugget", new Item(new Item.Properties()));
    public static final Item COPPER_INGOT = item("copper_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = item("gold_ingot", new Item(new Item.Properties()));
    public static final Item EMERALD = item("emerald", new Item(new Item.Properties()));
    /**
     * Plain here; vanilla's redstone item places redstone wire.
     */
    public static final Item REDSTONE = item("redstone", new Item(new Item.Properties()));
    public static final Item GLOWSTONE_DUST = item("glowstone_dust", new Item(new Item.Properties()));
    public static final Item FERMENTED_SPIDER_EYE = item("fermented_spider_eye", new Item(new Item.Properties()));
    public static final Item WHEAT_SEEDS = item("wheat_seeds", new ItemNameBlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item WHEAT = item("wheat", new Item(new Item.Properties()));
    /**
     * Plain Item here, so it is not thrown; vanilla's egg is thrown on use.
     */
    public static final Item EGG = item("egg", new Item(new Item.Properties().stacksTo(16)));
    /**
     * Plain here; vanilla's name tag renames a mob it is used on.
     */
    public static final Item NAME_TAG = item("name_tag", new Item(new Item.Properties()));
    public static final Item CLOCK = item("clock", new Item(new Item.Properties()));
    public static final Item BOWL = item("bowl", new Item(new Item.Properties()));
    /**
     * Plain here; vanilla's glass bottle fills with water when used.
     */
    public static final Item GLASS_BOTTLE = item("glass_bottle", new Item(new Item.Properties()));
    public static final Item SHEARS = item("shears", new ShearsItem(new Item.Properties().durability(238)));
    public static final Item IRON_HOE = item("iron_hoe", new HoeItem(new Item.Properties().durability(250)));
    public static final Item IRON_PICKAXE = item("iron_pickaxe", new PickaxeItem(new Item.Properties().durability(250)));
    public static final Item IRON_AXE = item("iron_axe", new AxeItem(new Item.Properties().durability(250)));
    public static final Item FISHING_ROD = item("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)));
    public static final Item BUCKET = item("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = item("water_bucket", new BucketItem(Fluids.WATER, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item LAVA_BUCKET = item("lava_bucket", new BucketItem(Fluids.LAVA, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item MILK_BUCKET = item("milk_bucket", new MilkBucketItem(new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item POTION = item("potion", new PotionItem(new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)));
    public static final Item BEEF = item("beef", food(3, 0.3f));
    public static final Item COOKED_BEEF = item("cooked_beef", food(8, 0.8f));
    public static final Item COD = item("cod", food(2, 0.1f));
    public static final Item SALMON = item("salmon", food(2, 0.1f));
    public static final Item POTATO = item("potato", food(1, 0.3f));
    /**
     * Food only here; vanilla's glow berries also place cave vines.
     */
    public static final Item GLOW_BERRIES = item("glow_berries", food(2, 0.1f));
    public static final Item ROTTEN_FLESH = item("rotten_flesh", new Item(new Item.Properties().food(new FoodProperties.Builder()
        .nutrition(4).saturationModifier(0.1f).effect(new MobEffectInstance(MobEffects.HUNGER, 600, 0), 0.8f).build())));
    public static final Item RABBIT_STEW = item("rabbit_stew", new Item(new Item.Properties().stacksTo(1)
        .food(new FoodProperties.Builder().nutrition(10).saturationModifier(0.6f).usingConvertsTo(BOWL).build())));
    public static final Item MUSHROOM_STEW = item("mushroom_stew", new Item(new Item.Properties().stacksTo(1)
        .food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6f).usingConvertsTo(BOWL).build())));
    public static final Item BEETROOT_SOUP = item("beetroot_soup", new Item(new Item.Properties().stacksTo(1)
        .food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6f).usingConvertsTo(BOWL).build())));
    public static final Item SUSPICIOUS_STEW = item("suspicious_stew", new SuspiciousStewItem(new Item.Properties().stacksTo(1)
        .food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6f).alwaysEdible().usingConvertsTo(BOWL).build())
        .component(DataComponents.SUSPICIOUS_STEW_EFFECTS, SuspiciousStewEffects.EMPTY)));
    public static final Item COW_SPAWN_EGG = item("cow_spawn_egg", new SpawnEggItem(EntityType.COW, 0x443626, 0xa1a1a1, new Item.Properties()));
    public static final Item SHEEP_SPAWN_EGG = item("sheep_spawn_egg", new SpawnEggItem(EntityType.SHEEP, 0xe7e7e7, 0xffb5b5, new Item.Properties()));
    public static final Item PIG_SPAWN_EGG = item("pig_spawn_egg", new SpawnEggItem(EntityType.PIG, 0xf0a5a2, 0xdb635f, new Item.Properties()));
    public static final Item MOOSHROOM_SPAWN_EGG = item("mooshroom_spawn_egg", new SpawnEggItem(EntityType.MOOSHROOM, 0xa00f10, 0xb7b7b7, new Item.Properties()));
    public static final Item GOAT_SPAWN_EGG = item("goat_spawn_egg", new SpawnEggItem(EntityType.GOAT, 0xa5947c, 0x55493e, new Item.Properties()));

    static {
        // Only these two fuels are entered in this block; vanilla burns many more, such as wooden
        // items.
        Item.FUELS.put(COAL, 1600);
        Item.FUELS.put(LAVA_BUCKET, 20000);
    }

    private static Item food(int nutrition, float saturation) {
        return new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation).build()));
    }
    private static Item block(Block block, Item.Properties p) {
        BlockItem item = new BlockItem(block, p);
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), item);
    }
    private static <T extends Item> T item(String name, T item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
