/*
 * Declares the mod's blocks in this class as static final entries, each built by a chain on the
 * shared CreateRancher.REGISTRATE instance. A chain sets block properties and turns off data
 * generation, may add an item, and then registers the block. Static fields are initialized top to
 * bottom, so any entry that another entry's factory reads (a stripped log for its log, planks for
 * the stairs) is declared above the one that uses it. The private helpers share a wood property
 * set, a grill light rule and the switches that disable generated block states, loot, models and
 * language entries. register() only makes the JVM load the class so every field initializer runs.
 */
package com.ixnenix.createrancher.index;

import com.ixnenix.createrancher.CommonConfig;
import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.alfalfa.AlfalfaBaleBlock;
import com.ixnenix.createrancher.content.alfalfa.AlfalfaCropBlock;
import com.ixnenix.createrancher.content.alfalfa.WildAlfalfaBlock;
import com.ixnenix.createrancher.content.auger.AugerBlock;
import com.ixnenix.createrancher.content.auger.AugerItem;
import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerBlock;
import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerMovementBehaviour;
import com.ixnenix.createrancher.content.crate.CrateBlock;
import com.ixnenix.createrancher.content.crate.CrateItem;
import com.ixnenix.createrancher.content.depot.SmartDepotBlock;
import com.ixnenix.createrancher.content.drain.LivestockDrainBlock;
import com.ixnenix.createrancher.content.drain.client.LivestockDrainCTBehaviour;
import com.ixnenix.createrancher.content.feeder.MechanicalFeederBlock;
import com.ixnenix.createrancher.content.feeder.MechanicalFeederItem;
import com.ixnenix.createrancher.content.fisher.MechanicalFisherBlock;
import com.ixnenix.createrancher.content.fisher.MechanicalFisherItem;
import com.ixnenix.createrancher.content.grill.CampfireGrillBlock;
import com.ixnenix.createrancher.content.grill.CauldronGrillBlock;
import com.ixnenix.createrancher.content.herder.MechanicalHerderBlock;
import com.ixnenix.createrancher.content.herder.MechanicalHerderItem;
import com.ixnenix.createrancher.content.manure.DungBlock;
import com.ixnenix.createrancher.content.manure.ManureBlock;
import com.ixnenix.createrancher.content.manure.ManureFarmlandBlock;
import com.ixnenix.createrancher.content.shearer.MechanicalShearerBlock;
import com.ixnenix.createrancher.content.wood.StainedWood;
import com.ixnenix.createrancher.content.wood.StrippableLogBlock;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.foundation.data.CreateRegistrate;
import com.simibubi.create.foundation.data.SharedProperties;
import com.tterrag.registrate.builders.BlockBuilder;
import com.tterrag.registrate.builders.ItemBuilder;
import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Field order matters: reordering entries changes the order they are handed to Registrate, and
 * moving a referenced entry below its user breaks the factory that reads it.
 */
public class BlockRegistry {
    // Machines
    public static final BlockEntry<MechanicalHerderBlock> MECHANICAL_HERDER = CreateRancher.REGISTRATE
            .block("mechanical_herder", MechanicalHerderBlock::new)
            .initialProperties(SharedProperties::softMetal)
            .properties(p -> p.mapColor(MapColor.TERRACOTTA_YELLOW))
            .blockstate(NonNullBiConsumer.noop())
            .loot(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .onRegister(block -> {
                // The supplier reads the config value each time it is called, not once at
                // registration, so a changed config takes effect without registering again; the
                // cast converts it to the double the supplier must return.
                BlockStressValues.IMPACTS.register(block,
                        () -> (double) CommonConfig.MECHANICAL_HERDER_STRESS_IMPACT.get());
            })
            .item(MechanicalHerderItem::new)
            .model(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .build()
            .register();

    /**
     * Built the same way as the herder: the no-op calls are written out inline instead of using
     * handmade, and a custom item class is given so placement can behave differently from a plain
     * BlockItem.
     */
    public static final BlockEntry<MechanicalFeederBlock> MECHANICAL_FEEDER = CreateRancher.REGISTRATE
            .block("mechanical_feeder", MechanicalFeederBlock::new)
            .initialProperties(SharedProperties::softMetal)
            .properties(p -> p.mapColor(MapColor.TERRACOTTA_YELLOW))
            .blockstate(NonNullBiConsumer.noop())
            .loot(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .onRegister(block -> {
                // Same pattern as the herder: stress impact comes from the feeder's own config
                // entry and is looked up whenever Create asks for it.
                BlockStressValues.IMPACTS.register(block,
                        () -> (double) CommonConfig.MECHANICAL_FEEDER_STRESS_IMPACT.get());
            })
            .item(MechanicalFeederItem::new)
            .model(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .build()
            .register();

    /**
     * Unlike the herder and feeder, this entry uses item() with no factory, so its item is a plain
     * BlockItem.
     */
    public static final BlockEntry<MechanicalShearerBlock> MECHANICAL_SHEARER = CreateRancher.REGISTRATE
            .block("mechanical_shearer", MechanicalShearerBlock::new)
            .initialProperties(SharedProperties::softMetal)
            .properties(p -> p.mapColor(MapColor.TERRACOTTA_YELLOW))
            .blockstate(NonNullBiConsumer.noop())
            .loot(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .onRegister(block -> {
                // Keeps the shearer's stress impact tied to its config entry; if this registration
                // is removed, this block no longer gets the stress impact from that config entry.
                BlockStressValues.IMPACTS.register(block,
                        () -> (double) CommonConfig.MECHANICAL_SHEARER_STRESS_IMPACT.get());
            })
            .item()
            .model(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .build()
            .register();

    /**
     * noOcclusion stops the block from hiding neighbouring faces and from being treated as a full
     * cube for culling, which is needed when the model does not fill the block space.
     */
    public static final BlockEntry<MechanicalFisherBlock> MECHANICAL_FISHER = CreateRancher.REGISTRATE
            .block("mechanical_fisher", MechanicalFisherBlock::new)
            .initialProperties(SharedProperties::softMetal)
            .properties(p -> p.mapColor(MapColor.TERRACOTTA_RED).noOcclusion())
            .transform(BlockRegistry::handmade)
            .item(MechanicalFisherItem::new)
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    /**
     * NETHERITE_BLOCK sound replaces the soft-metal default, and AugerItem supplies the item
     * instead of a plain BlockItem.
     */
    public static final BlockEntry<AugerBlock> AUGER = CreateRancher.REGISTRATE
            .block("auger", AugerBlock::new)
            .initialProperties(SharedProperties::softMetal)
            .properties(p -> p.mapColor(MapColor.COLOR_GRAY)
                    .sound(SoundType.NETHERITE_BLOCK)
                    .noOcclusion())
            .transform(BlockRegistry::handmade)
            .item(AugerItem::new)
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    /**
     * Soft-metal base with a yellow map colour; noOcclusion keeps faces behind its open model
     * visible.
     */
    public static final BlockEntry<SmartDepotBlock> SMART_DEPOT = CreateRancher.REGISTRATE
            .block("smart_depot", SmartDepotBlock::new)
            .initialProperties(SharedProperties::softMetal)
            .properties(p -> p.mapColor(MapColor.TERRACOTTA_YELLOW).noOcclusion())
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    /**
     * Uses the copper-metal base instead of soft metal, and attaches connected-texture behaviour
     * through onRegister so matching drains placed next to each other can join their textures.
     */
    public static final BlockEntry<LivestockDrainBlock> LIVESTOCK_DRAIN = CreateRancher.REGISTRATE
            .block("livestock_drain", LivestockDrainBlock::new)
            .initialProperties(SharedProperties::copperMetal)
            .properties(p -> p.noOcclusion())
            .transform(BlockRegistry::handmade)
            .onRegister(CreateRegistrate.connectedTextures(LivestockDrainCTBehaviour::new))
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    // Alfalfa
    public static final BlockEntry<WildAlfalfaBlock> WILD_ALFALFA = CreateRancher.REGISTRATE
            .block("wild_alfalfa", WildAlfalfaBlock::new)
            .properties(p -> p.mapColor(MapColor.PLANT)
                    .replaceable()
                    .noCollission()
                    .instabreak()
                    .sound(SoundType.GRASS)
                    .offsetType(BlockBehaviour.OffsetType.XZ)
                    .ignitedByLava()
                    .pushReaction(PushReaction.DESTROY))
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    /**
     * No item() call, so this entry registers no block item of its own. randomTicks lets the world
     * deliver random ticks to this block; without it the block's random-tick logic would never
     * run.
     */
    public static final BlockEntry<AlfalfaCropBlock> ALFALFA_CROP = CreateRancher.REGISTRATE
            .block("alfalfa_crop", AlfalfaCropBlock::new)
            .properties(p -> p.mapColor(MapColor.PLANT)
                    .noCollission()
                    .randomTicks()
                    .instabreak()
                    .sound(SoundType.CROP)
                    .pushReaction(PushReaction.DESTROY))
            .transform(BlockRegistry::handmade)
            .register();

    /**
     * strength(0.5F) sets both hardness and blast resistance to 0.5, matching a soft,
     * quick-to-break bale.
     */
    public static final BlockEntry<AlfalfaBaleBlock> ALFALFA_BALE = CreateRancher.REGISTRATE
            .block("alfalfa_bale", AlfalfaBaleBlock::new)
            .properties(p -> p.mapColor(MapColor.COLOR_LIGHT_GREEN)
                    .instrument(NoteBlockInstrument.BANJO)
                    .strength(0.5F)
                    .sound(SoundType.GRASS))
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    /**
     * View blocking depends on the layer count: with SnowLayerBlock.MAX_HEIGHT at 8, a state with
     * 5 layers lets the camera see through while 8 layers block it. The predicate reads
     * SnowLayerBlock.LAYERS, so DungBlock states must carry that property or getValue throws.
     */
    public static final BlockEntry<DungBlock> DUNG = CreateRancher.REGISTRATE
            .block("dung", DungBlock::new)
            .properties(p -> p.mapColor(MapColor.COLOR_BROWN)
                    .forceSolidOn()
                    .strength(0.2F)
                    .sound(SoundType.MUD)
                    .isViewBlocking((state, level, pos) -> state.getValue(SnowLayerBlock.LAYERS) >= SnowLayerBlock.MAX_HEIGHT)
                    .pushReaction(PushReaction.DESTROY))
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    /**
     * Every predicate here returns true for all states: mobs of any type may spawn on it, it
     * conducts redstone, blocks view and suffocates entities inside it, like a full solid block.
     */
    public static final BlockEntry<ManureBlock> MANURE_BLOCK = CreateRancher.REGISTRATE
            .block("manure_block", ManureBlock::new)
            .properties(p -> p.mapColor(MapColor.COLOR_BROWN)
                    .strength(0.5F)
                    .sound(SoundType.MUD)
                    .isValidSpawn((state, level, pos, type) -> true)
                    .isRedstoneConductor((state, level, pos) -> true)
                    .isViewBlocking((state, level, pos) -> true)
                    .isSuffocating((state, level, pos) -> true))
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    /**
     * Only view blocking and suffocation are forced true; spawn rules and redstone conduction are
     * left at their defaults.
     */
    public static final BlockEntry<ManureFarmlandBlock> MANURE_FARMLAND = CreateRancher.REGISTRATE
            .block("manure_farmland", ManureFarmlandBlock::new)
            .properties(p -> p.mapColor(MapColor.COLOR_BROWN)
                    .strength(0.5F)
                    .sound(SoundType.MUD)
                    .isViewBlocking((state, level, pos) -> true)
                    .isSuffocating((state, level, pos) -> true))
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    // Wood
    public static final BlockEntry<RotatedPillarBlock> STRIPPED_STAINED_LOG = woodBlock("stripped_stained_log", RotatedPillarBlock::new);
    /**
     * The stripped variants are registered before the unstripped log and wood, because those two
     * factories take these entries.
     */
    public static final BlockEntry<RotatedPillarBlock> STRIPPED_STAINED_WOOD = woodBlock("stripped_stained_wood", RotatedPillarBlock::new);
    /**
     * StrippableLogBlock receives the stripped log entry itself rather than a block, so the target
     * is looked up from the entry when needed.
     */
    public static final BlockEntry<StrippableLogBlock> STAINED_LOG = woodBlock("stained_log", rawProperties -> new StrippableLogBlock(STRIPPED_STAINED_LOG, rawProperties));
    /**
     * Same pairing as the log: stained wood points to the stripped wood declared above.
     */
    public static final BlockEntry<StrippableLogBlock> STAINED_WOOD = woodBlock("stained_wood", rawProperties -> new StrippableLogBlock(STRIPPED_STAINED_WOOD, rawProperties));
    /**
     * Plain Block built with the shared wood properties; the stairs below read its default state.
     */
    public static final BlockEntry<Block> STAINED_PLANKS = woodBlock("stained_planks", Block::new);
    /**
     * getDefaultState is called on the planks entry when the stair block is constructed, so planks
     * must already be registered at that point; keeping planks declared first preserves that.
     */
    public static final BlockEntry<StairBlock> STAINED_STAIRS = woodBlock("stained_stairs", rawProperties -> new StairBlock(STAINED_PLANKS.getDefaultState(), rawProperties));
    /**
     * Slab uses the shared wood properties unchanged.
     */
    public static final BlockEntry<SlabBlock> STAINED_SLAB = woodBlock("stained_slab", SlabBlock::new);
    /**
     * Fences are written out rather than going through woodBlock so forceSolidOn can be added on
     * top of the wood properties.
     */
    public static final BlockEntry<FenceBlock> STAINED_FENCE = CreateRancher.REGISTRATE
            .block("stained_fence", FenceBlock::new)
            .properties(p -> woodProperties(p).forceSolidOn())
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();
    /**
     * The fence gate takes StainedWood.TYPE, while the door, trapdoor, pressure plate and button
     * take StainedWood.SET.
     */
    public static final BlockEntry<FenceGateBlock> STAINED_FENCE_GATE = CreateRancher.REGISTRATE
            .block("stained_fence_gate", rawProperties -> new FenceGateBlock(StainedWood.TYPE, rawProperties))
            .properties(p -> woodProperties(p).forceSolidOn())
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();
    /**
     * Strength 3 replaces the wood default for both hardness and resistance; DoubleHighBlockItem
     * is the vanilla item class for two-block-tall blocks such as doors, and DESTROY makes pistons
     * break the door instead of pushing it.
     */
    public static final BlockEntry<DoorBlock> STAINED_DOOR = CreateRancher.REGISTRATE
            .block("stained_door", rawProperties -> new DoorBlock(StainedWood.SET, rawProperties))
            .properties(p -> woodProperties(p).strength(3F).noOcclusion().pushReaction(PushReaction.DESTROY))
            .transform(BlockRegistry::handmade)
            .item(DoubleHighBlockItem::new)
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();
    /**
     * isValidSpawn returns false for every state and entity type, so nothing spawns on the
     * trapdoor.
     */
    public static final BlockEntry<TrapDoorBlock> STAINED_TRAPDOOR = CreateRancher.REGISTRATE
            .block("stained_trapdoor", rawProperties -> new TrapDoorBlock(StainedWood.SET, rawProperties))
            .properties(p -> woodProperties(p).strength(3F).noOcclusion().isValidSpawn((state, level, pos, type) -> false))
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();
    /**
     * noCollission lets entities walk into the plate's space, which the plate needs to detect
     * them; forceSolidOn keeps it counted as solid even though it has no collision.
     */
    public static final BlockEntry<PressurePlateBlock> STAINED_PRESSURE_PLATE = CreateRancher.REGISTRATE
            .block("stained_pressure_plate", rawProperties -> new PressurePlateBlock(StainedWood.SET, rawProperties))
            .properties(p -> woodProperties(p).strength(0.5F).forceSolidOn().noCollission().pushReaction(PushReaction.DESTROY))
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();
    /**
     * 30 is the number of ticks the button stays pressed, 1.5 seconds at 20 ticks per second. It
     * does not go through woodProperties, so it keeps the default map colour, instrument and
     * flammability.
     */
    public static final BlockEntry<ButtonBlock> STAINED_BUTTON = CreateRancher.REGISTRATE
            .block("stained_button", rawProperties -> new ButtonBlock(StainedWood.SET, 30, rawProperties))
            .properties(p -> p.strength(0.5F).noCollission().pushReaction(PushReaction.DESTROY))
            .transform(BlockRegistry::handmade)
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();
    /**
     * The four sign variants use signBlock, which registers no item for them.
     */
    public static final BlockEntry<StandingSignBlock> STAINED_SIGN = signBlock("stained_sign", rawProperties -> new StandingSignBlock(StainedWood.TYPE, rawProperties));
    /**
     * Wall variant of the standing sign, sharing the same WoodType.
     */
    public static final BlockEntry<WallSignBlock> STAINED_WALL_SIGN = signBlock("stained_wall_sign", rawProperties -> new WallSignBlock(StainedWood.TYPE, rawProperties));
    /**
     * Ceiling hanging sign, also built by signBlock with no item.
     */
    public static final BlockEntry<CeilingHangingSignBlock> STAINED_HANGING_SIGN = signBlock("stained_hanging_sign", rawProperties -> new CeilingHangingSignBlock(StainedWood.TYPE, rawProperties));
    /**
     * Wall hanging sign, the last of the four sign variants.
     */
    public static final BlockEntry<WallHangingSignBlock> STAINED_WALL_HANGING_SIGN = signBlock("stained_wall_hanging_sign", rawProperties -> new WallHangingSignBlock(StainedWood.TYPE, rawProperties));
    /**
     * The properties call after item(...) applies to the item builder, so stacksTo(1) limits the
     * crate item to one per stack.
     */
    public static final BlockEntry<CrateBlock> CRATE = CreateRancher.REGISTRATE
            .block("crate", CrateBlock::new)
            .properties(p -> woodProperties(p).strength(2.0F).pushReaction(PushReaction.DESTROY))
            .transform(BlockRegistry::handmade)
            .item(CrateItem::new)
            .properties(p -> p.stacksTo(1))
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    // Campfire Cooking
    public static final BlockEntry<CampfireGrillBlock> CAMPFIRE_GRILL = CreateRancher.REGISTRATE
            .block("campfire_grill", rawProperties -> new CampfireGrillBlock(false, rawProperties))
            .properties(p -> grillProperties(p, 15))
            .transform(BlockRegistry::handmade)
            .register();

    /**
     * Same grill block with the soul flag set; grillProperties gives it light 10 when lit instead
     * of the normal grill's 15.
     */
    public static final BlockEntry<CampfireGrillBlock> SOUL_CAMPFIRE_GRILL = CreateRancher.REGISTRATE
            .block("soul_campfire_grill", rawProperties -> new CampfireGrillBlock(true, rawProperties))
            .properties(p -> grillProperties(p, 10))
            .transform(BlockRegistry::handmade)
            .register();

    /**
     * Starts from the vanilla cauldron's properties; light is 15 only when the CONTENTS state is
     * LAVA and 0 for any other contents.
     */
    public static final BlockEntry<CauldronGrillBlock> CAULDRON_GRILL = CreateRancher.REGISTRATE
            .block("cauldron_grill", CauldronGrillBlock::new)
            .initialProperties(() -> Blocks.CAULDRON)
            .properties(p -> p.lightLevel(state -> state.getValue(CauldronGrillBlock.CONTENTS) == CauldronGrillBlock.Contents.LAVA ? 15 : 0))
            .transform(BlockRegistry::handmade)
            .register();

    // Blazes
    public static final BlockEntry<LiquidBlazeBurnerBlock> LIQUID_BLAZE_BURNER = CreateRancher.REGISTRATE
            .block("liquid_blaze_burner", LiquidBlazeBurnerBlock::new)
            .initialProperties(SharedProperties::softMetal)
            .properties(p -> p.mapColor(MapColor.COLOR_ORANGE).lightLevel(BlazeBurnerBlock::getLight).noOcclusion())
            .transform(BlockRegistry::handmade)
            .onRegister(MovementBehaviour.movementBehaviour(new LiquidBlazeBurnerMovementBehaviour()))
            .item()
            .transform(BlockRegistry::handmadeItem)
            .build()
            .register();

    /**
     * Registers a block with the shared wood properties, no generated data and a plain item. T is
     * inferred from the factory, so the returned entry keeps the concrete block type.
     */
    private static <T extends Block> BlockEntry<T> woodBlock(String name, NonNullFunction<BlockBehaviour.Properties, T> func) {
        return CreateRancher.REGISTRATE.block(name, func)
                .properties(BlockRegistry::woodProperties)
                .transform(BlockRegistry::handmade)
                .item()
                .transform(BlockRegistry::handmadeItem)
                .build()
                .register();
    }

    /**
     * Like woodBlock but with no item, with no collision so entities pass through, and with
     * strength 1 instead of the wood default.
     */
    private static <T extends Block> BlockEntry<T> signBlock(String name, NonNullFunction<BlockBehaviour.Properties, T> func) {
        return CreateRancher.REGISTRATE.block(name, func)
                .properties(p -> woodProperties(p).forceSolidOn().noCollission().strength(1.0F))
                .transform(BlockRegistry::handmade)
                .register();
    }

    /**
     * strength(2.0F, 3.0F) sets hardness 2 and blast resistance 3. Callers that chain
     * strength(...) afterwards override both values.
     */
    private static BlockBehaviour.Properties woodProperties(BlockBehaviour.Properties p) {
        return p.mapColor(MapColor.TERRACOTTA_RED)
                .instrument(NoteBlockInstrument.BASS)
                .strength(2.0F, 3.0F)
                .sound(SoundType.WOOD)
                .ignitedByLava();
    }

    /**
     * Light follows the LIT state: a normal grill passes 15 and gives 15 when lit and 0 when
     * unlit. The lambda reads CampfireGrillBlock.LIT, so every block using these properties must
     * have that property in its states.
     */
    private static BlockBehaviour.Properties grillProperties(BlockBehaviour.Properties p, int lightLevel) {
        return p.mapColor(MapColor.PODZOL)
                .instrument(NoteBlockInstrument.BASS)
                .strength(2.0F)
                .sound(SoundType.WOOD)
                .lightLevel(state -> state.getValue(CampfireGrillBlock.LIT) ? lightLevel : 0)
                .noOcclusion()
                .ignitedByLava();
    }

    /**
     * Replaces Registrate's block-state, loot table and language providers with no-ops, so data
     * generation writes none of these for the block and they must come from elsewhere.
     */
    private static <T extends Block> BlockBuilder<T, CreateRegistrate> handmade(BlockBuilder<T, CreateRegistrate> builder) {
        return builder.blockstate(NonNullBiConsumer.noop())
                .loot(NonNullBiConsumer.noop())
                .setData(ProviderType.LANG, NonNullBiConsumer.noop());
    }

    /**
     * Item counterpart of handmade: no generated item model or language entry. It returns the same
     * builder type, so .build() still returns to the parent block builder.
     */
    private static <T extends Block, P extends BlockItem> ItemBuilder<P, BlockBuilder<T, CreateRegistrate>> handmadeItem(ItemBuilder<P, BlockBuilder<T, CreateRegistrate>> builder) {
        return builder.model(NonNullBiConsumer.noop())
                .setData(ProviderType.LANG, NonNullBiConsumer.noop());
    }

    /**
     * Calling this triggers class loading; every static entry above is built and handed to
     * Registrate during that load, so it must be called before Registrate performs registration.
     */
    public static void register() {
        // Force class loading and registration
    }
}
