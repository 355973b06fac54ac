/*
 * Declares the mod's block entity types through the shared Registrate instance. Each type is tied
 * to the blocks that may carry it and, where given, to a client renderer and a visual. Every
 * builder chain runs in the static initializer, so the entries exist only once the class has
 * loaded. Some entries have only a renderer, and CRATE has neither a renderer nor a visual.
 */
package com.ixnenix.createrancher.index;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.auger.AugerBlockEntity;
import com.ixnenix.createrancher.content.auger.AugerRenderer;
import com.ixnenix.createrancher.content.auger.AugerVisual;
import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerBlockEntity;
import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerRenderer;
import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerVisual;
import com.ixnenix.createrancher.content.crate.CrateBlockEntity;
import com.ixnenix.createrancher.content.depot.SmartDepotBlockEntity;
import com.ixnenix.createrancher.content.depot.SmartDepotRenderer;
import com.ixnenix.createrancher.content.drain.LivestockDrainBlockEntity;
import com.ixnenix.createrancher.content.drain.client.LivestockDrainRenderer;
import com.ixnenix.createrancher.content.feeder.MechanicalFeederBlockEntity;
import com.ixnenix.createrancher.content.fisher.MechanicalFisherBlockEntity;
import com.ixnenix.createrancher.content.fisher.client.MechanicalFisherRenderer;
import com.ixnenix.createrancher.content.fisher.client.MechanicalFisherVisual;
import com.ixnenix.createrancher.content.grill.GrillBlockEntity;
import com.ixnenix.createrancher.content.grill.GrillRenderer;
import com.ixnenix.createrancher.content.herder.MechanicalHerderBlockEntity;
import com.ixnenix.createrancher.content.herder.MechanicalHerderRenderer;
import com.ixnenix.createrancher.content.herder.MechanicalHerderVisual;
import com.ixnenix.createrancher.content.shearer.MechanicalShearerBlockEntity;
import com.ixnenix.createrancher.content.shearer.client.MechanicalShearerRenderer;
import com.ixnenix.createrancher.content.shearer.client.MechanicalShearerVisual;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmRenderer;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmVisual;
import com.tterrag.registrate.util.entry.BlockEntityEntry;

public class BlockEntityRegistry {
    /**
     * The false flag passed to visual() appears only on this entry. It turns off normal drawing
     * through the renderer while the visual is active, whereas the other visual entries keep the
     * builder's default.
     */
    public static final BlockEntityEntry<MechanicalHerderBlockEntity> MECHANICAL_HERDER = CreateRancher.REGISTRATE
            .blockEntity("mechanical_herder", MechanicalHerderBlockEntity::new)
            .visual(() -> MechanicalHerderVisual::new, false)
            .validBlocks(BlockRegistry.MECHANICAL_HERDER)
            .renderer(() -> MechanicalHerderRenderer::new)
            .register();

    /**
     * The feeder reuses Create's arm visual and renderer. A three-argument lambda is used because
     * ArmVisual takes an ArmBlockEntity, and the cast succeeds only while
     * MechanicalFeederBlockEntity is an ArmBlockEntity subtype. Otherwise building the visual
     * throws ClassCastException.
     */
    public static final BlockEntityEntry<MechanicalFeederBlockEntity> MECHANICAL_FEEDER = CreateRancher.REGISTRATE
            .blockEntity("mechanical_feeder", MechanicalFeederBlockEntity::new)
            .visual(() -> (context, blockEntity, partialTick) -> new ArmVisual(context, (ArmBlockEntity) blockEntity, partialTick))
            .validBlocks(BlockRegistry.MECHANICAL_FEEDER)
            .renderer(() -> ArmRenderer::new)
            .register();

    /**
     * The shearer passes visual() without the flag, so it keeps the default drawing alongside its
     * renderer.
     */
    public static final BlockEntityEntry<MechanicalShearerBlockEntity> MECHANICAL_SHEARER = CreateRancher.REGISTRATE
            .blockEntity("mechanical_shearer", MechanicalShearerBlockEntity::new)
            .visual(() -> MechanicalShearerVisual::new)
            .validBlocks(BlockRegistry.MECHANICAL_SHEARER)
            .renderer(() -> MechanicalShearerRenderer::new)
            .register();

    /**
     * One block entity type backs three grill blocks, the campfire, soul campfire and cauldron
     * variants. Code handling a GrillBlockEntity therefore has to read the block state rather than
     * assume which of these it sits in.
     */
    public static final BlockEntityEntry<GrillBlockEntity> GRILL = CreateRancher.REGISTRATE
            .blockEntity("campfire_grill", GrillBlockEntity::new)
            .validBlocks(BlockRegistry.CAMPFIRE_GRILL, BlockRegistry.SOUL_CAMPFIRE_GRILL, BlockRegistry.CAULDRON_GRILL)
            .renderer(() -> GrillRenderer::new)
            .register();

    /**
     * The fisher follows the same pattern as the shearer: its own visual, its own renderer and a
     * single valid block.
     */
    public static final BlockEntityEntry<MechanicalFisherBlockEntity> MECHANICAL_FISHER = CreateRancher.REGISTRATE
            .blockEntity("mechanical_fisher", MechanicalFisherBlockEntity::new)
            .visual(() -> MechanicalFisherVisual::new)
            .validBlocks(BlockRegistry.MECHANICAL_FISHER)
            .renderer(() -> MechanicalFisherRenderer::new)
            .register();

    /**
     * The crate registers no renderer and no visual, so the block entity adds nothing to what is
     * drawn.
     */
    public static final BlockEntityEntry<CrateBlockEntity> CRATE = CreateRancher.REGISTRATE
            .blockEntity("crate", CrateBlockEntity::new)
            .validBlocks(BlockRegistry.CRATE)
            .register();

    /**
     * The liquid blaze burner pairs a visual with a renderer and is valid only in its own block.
     */
    public static final BlockEntityEntry<LiquidBlazeBurnerBlockEntity> LIQUID_BLAZE_BURNER = CreateRancher.REGISTRATE
            .blockEntity("liquid_blaze_burner", LiquidBlazeBurnerBlockEntity::new)
            .visual(() -> LiquidBlazeBurnerVisual::new)
            .validBlocks(BlockRegistry.LIQUID_BLAZE_BURNER)
            .renderer(() -> LiquidBlazeBurnerRenderer::new)
            .register();

    /**
     * The auger likewise gets both a visual and a renderer.
     */
    public static final BlockEntityEntry<AugerBlockEntity> AUGER = CreateRancher.REGISTRATE
            .blockEntity("auger", AugerBlockEntity::new)
            .visual(() -> AugerVisual::new)
            .validBlocks(BlockRegistry.AUGER)
            .renderer(() -> AugerRenderer::new)
            .register();
    
    /**
     * The smart depot and the livestock drain below are drawn only by their renderers, with no
     * visual registered.
     */
    public static final BlockEntityEntry<SmartDepotBlockEntity> SMART_DEPOT = CreateRancher.REGISTRATE
            .blockEntity("smart_depot", SmartDepotBlockEntity::new)
            .validBlocks(BlockRegistry.SMART_DEPOT)
            .renderer(() -> SmartDepotRenderer::new)
            .register();

    public static final BlockEntityEntry<LivestockDrainBlockEntity> LIVESTOCK_DRAIN = CreateRancher.REGISTRATE
            .blockEntity("livestock_drain", LivestockDrainBlockEntity::new)
            .validBlocks(BlockRegistry.LIVESTOCK_DRAIN)
            .renderer(() -> LivestockDrainRenderer::new)
            .register();

    /**
     * Left empty on purpose. Calling it loads the class, which runs the static builder chains
     * above.
     */
    public static void register() {}
}
