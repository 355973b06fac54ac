// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and host use, registered as minecraft:<name> when this class initialises.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;

public class Blocks {
    public static final Block AIR = register("air", new AirBlock(air()));
    public static final Block STONE = stone("stone", MapColor.STONE, 1.5F);
    /**
     * A plain Block in this stub, whereas Minecraft's grass block is a GrassBlock that spreads to
     * nearby dirt and turns back to dirt when covered.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(of(MapColor.GRASS, 0.6F).randomTicks().sound(SoundType.GRASS)));
    public static final Block DIRT = register("dirt", new Block(of(MapColor.DIRT, 0.5F).sound(SoundType.GRAVEL)));
    public static final Block COBBLESTONE = stone("cobblestone", MapColor.STONE, 2.0F);
    public static final Block OAK_PLANKS = register("oak_planks", new Block(wood(2.0F)));
    /**
     * A plain Block here, unlike Minecraft, where sand is a falling block that drops when nothing
     * is below it.
     */
    public static final Block SAND = register("sand", new Block(of(MapColor.SAND, 0.5F).sound(SoundType.GRAVEL)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, liquid(MapColor.WATER)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, liquid(MapColor.FIRE).randomTicks().lightLevel(s -> 15)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(wood(2.0F)));
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", new RotatedPillarBlock(wood(2.0F)));
    public static final Block WHITE_WOOL = register("white_wool", new Block(of(MapColor.SNOW, 0.8F).sound(SoundType.WOOL).ignitedByLava()));
    public static final Block DANDELION = flower("dandelion", MobEffects.SATURATION, 0.35F);
    public static final Block POPPY = flower("poppy", MobEffects.NIGHT_VISION, 5.0F);
    public static final Block BLUE_ORCHID = flower("blue_orchid", MobEffects.SATURATION, 0.35F);
    public static final Block ALLIUM = flower("allium", MobEffects.FIRE_RESISTANCE, 4.0F);
    public static final Block AZURE_BLUET = flower("azure_bluet", MobEffects.BLINDNESS, 8.0F);
    public static final Block RED_TULIP = flower("red_tulip", MobEffects.WEAKNESS, 9.0F);
    public static final Block ORANGE_TULIP = flower("orange_tulip", MobEffects.WEAKNESS, 9.0F);
    public static final Block WHITE_TULIP = flower("white_tulip", MobEffects.WEAKNESS, 9.0F);
    public static final Block PINK_TULIP = flower("pink_tulip", MobEffects.WEAKNESS, 9.0F);
    public static final Block OXEYE_DAISY = flower("oxeye_daisy", MobEffects.REGENERATION, 8.0F);
    public static final Block CORNFLOWER = flower("cornflower", MobEffects.JUMP, 6.0F);
    public static final Block WITHER_ROSE = flower("wither_rose", MobEffects.WITHER, 8.0F);
    public static final Block LILY_OF_THE_VALLEY = flower("lily_of_the_valley", MobEffects.POISON, 12.0F);
    public static final Block TORCHFLOWER = flower("torchflower", MobEffects.NIGHT_VISION, 5.0F);
    /**
     * Mushrooms are plain Blocks in this stub, unlike Minecraft's MushroomBlock, which needs low
     * light or suitable ground to stay and spreads on random ticks.
     */
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", new Block(plant(MapColor.COLOR_BROWN)));
    public static final Block RED_MUSHROOM = register("red_mushroom", new Block(plant(MapColor.COLOR_RED)));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(of(MapColor.GOLD, 3.0F).requiresCorrectToolForDrops().sound(SoundType.METAL)));
    /**
     * Every block made through stone gets explosion resistance 6.0, so obsidian resists explosions
     * far less here than in Minecraft, where its resistance is 1200.
     */
    public static final Block OBSIDIAN = stone("obsidian", MapColor.COLOR_BLACK, 50.0F);
    public static final Block FIRE = register("fire", new FireBlock(of(MapColor.FIRE, 0.0F).replaceable().noCollission().lightLevel(s -> 15).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
    public static final Block CHEST = register("chest", new ChestBlock(wood(2.5F)));
    public static final Block REDSTONE_WIRE = register("redstone_wire", new RedStoneWireBlock(of(MapColor.NONE, 0.0F).noCollission().pushReaction(PushReaction.DESTROY)));
    public static final Block WHEAT = register("wheat", new CropBlock(plant(MapColor.PLANT).randomTicks().sound(SoundType.CROP)));
    public static final Block FARMLAND = register("farmland", new FarmBlock(of(MapColor.DIRT, 0.6F).randomTicks().sound(SoundType.GRAVEL)));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(of(MapColor.STONE, 3.5F).requiresCorrectToolForDrops()));
    public static final Block OAK_SIGN = register("oak_sign", new StandingSignBlock(WoodType.OAK, wood(1.0F).forceSolidOn().noCollission()));
    public static final Block OAK_WALL_SIGN = register("oak_wall_sign", new WallSignBlock(WoodType.OAK, wood(1.0F).forceSolidOn().noCollission()));
    public static final Block OAK_HANGING_SIGN = register("oak_hanging_sign", new CeilingHangingSignBlock(WoodType.OAK, wood(1.0F).forceSolidOn().noCollission()));
    public static final Block OAK_WALL_HANGING_SIGN = register("oak_wall_hanging_sign", new WallHangingSignBlock(WoodType.OAK, wood(1.0F).forceSolidOn().noCollission()));
    public static final Block LEVER = register("lever", new LeverBlock(of(MapColor.NONE, 0.5F).noCollission().pushReaction(PushReaction.DESTROY)));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(of(MapColor.SNOW, 0.2F).requiresCorrectToolForDrops()));
    /**
     * A plain Block here, so cauldrons have no fill interactions or shape of their own, unlike
     * Minecraft's CauldronBlock.
     */
    public static final Block CAULDRON = register("cauldron", new Block(of(MapColor.STONE, 2.0F).requiresCorrectToolForDrops().noOcclusion()));
    public static final Block WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock(Properties.ofLegacyCopy(CAULDRON)));
    public static final Block LAVA_CAULDRON = register("lava_cauldron", new Block(Properties.ofLegacyCopy(CAULDRON).lightLevel(s -> 15)));
    public static final Block HOPPER = register("hopper", new HopperBlock(of(MapColor.STONE, 3.0F).requiresCorrectToolForDrops().sound(SoundType.METAL).noOcclusion()));
    /**
     * A plain Block here, while Minecraft's carpet is a thin CarpetBlock that breaks without a
     * block below.
     */
    public static final Block WHITE_CARPET = register("white_carpet", new Block(of(MapColor.SNOW, 0.1F).sound(SoundType.WOOL).ignitedByLava()));
    public static final Block HAY_BLOCK = register("hay_block", new HayBlock(of(MapColor.COLOR_YELLOW, 0.5F).instrument(NoteBlockInstrument.BANJO).sound(SoundType.GRASS)));
    public static final Block WHITE_CONCRETE = stone("white_concrete", MapColor.SNOW, 1.8F);
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(true, 1, campfire(15)));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new CampfireBlock(false, 2, campfire(10)));
    public static final Block BLACKSTONE = stone("blackstone", MapColor.COLOR_BLACK, 1.5F);
    public static final Block DRIPSTONE_BLOCK = stone("dripstone_block", MapColor.TERRACOTTA_BROWN, 1.5F);
    public static final Block DEEPSLATE = register("deepslate", new RotatedPillarBlock(of(MapColor.DEEPSLATE, 3.0F).requiresCorrectToolForDrops()));
    public static final Block COBBLED_DEEPSLATE = stone("cobbled_deepslate", MapColor.DEEPSLATE, 3.5F);
    public static final Block COPPER_BLOCK = register("copper_block", new Block(of(MapColor.COLOR_ORANGE, 3.0F).requiresCorrectToolForDrops().sound(SoundType.COPPER)));
    public static final Block ANDESITE = stone("andesite", MapColor.STONE, 1.5F);
    public static final Block STRIPPED_SPRUCE_WOOD = register("stripped_spruce_wood", new RotatedPillarBlock(wood(2.0F).mapColor(MapColor.PODZOL)));
    public static final Block VOID_AIR = register("void_air", new AirBlock(air()));
    public static final Block CAVE_AIR = register("cave_air", new AirBlock(air()));

    private static Properties of(MapColor color, float strength) { return Properties.of().mapColor(color).strength(strength); }
    private static Properties air() { return Properties.of().replaceable().noCollission().noLootTable().air(); }
    private static Properties wood(float strength) { return of(MapColor.WOOD, strength).instrument(NoteBlockInstrument.BASS).sound(SoundType.WOOD).ignitedByLava(); }
    private static Properties plant(MapColor color) { return of(color, 0.0F).noCollission().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY); }
    private static Properties liquid(MapColor color) { return of(color, 100.0F).replaceable().noCollission().pushReaction(PushReaction.DESTROY).noLootTable().liquid(); }
    private static Properties campfire(int light) { return wood(2.0F).mapColor(MapColor.PODZOL).lightLevel(s -> s.getValue(CampfireBlock.LIT) ? light : 0).noOcclusion(); }
    private static Block stone(String name, MapColor color, float strength) {
        return register(name, new Block(of(color, strength).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().explosionResistance(6.0F)));
    }
    private static Block flower(String name, Holder<MobEffect> effect, float seconds) {
        return register(name, new FlowerBlock(effect, seconds, plant(MapColor.PLANT).offsetType(net.minecraft.world.level.block.state.BlockBehaviour.OffsetType.XZ)));
    }

    public static <T extends Block> T register(String name, T block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
