/*
 * Connects the stained wood blocks to two mod-bus events. When block entity types take extra
 * blocks, the stained sign blocks are added to the vanilla sign and hanging sign types. During
 * common setup, fire spread and burn values are set for the stained logs, wood and plank-based
 * blocks.
 */
package com.ixnenix.createrancher.content.wood;

import com.ixnenix.createrancher.index.BlockRegistry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;

/**
 * The static methods are subscribed to the mod event bus for the createrancher mod id, which is
 * where both of these lifecycle events are posted.
 */
@EventBusSubscriber(modid = "createrancher", bus = EventBusSubscriber.Bus.MOD)
public class StainedWoodSetup {

    @SubscribeEvent
    public static void addSignBlocks(BlockEntityTypeAddBlocksEvent event) {
        // A block entity type only accepts blocks in its valid set. Standing and wall signs share
        // SIGN, and both hanging variants share HANGING_SIGN, so each block is added to the type
        // it will use.
        event.modify(BlockEntityType.SIGN, new Block[]{BlockRegistry.STAINED_SIGN.get(), BlockRegistry.STAINED_WALL_SIGN.get()});
        event.modify(BlockEntityType.HANGING_SIGN, new Block[]{BlockRegistry.STAINED_HANGING_SIGN.get(), BlockRegistry.STAINED_WALL_HANGING_SIGN.get()});
    }

    @SubscribeEvent
    public static void setUp(FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread instead of the parallel setup dispatch,
        // so the shared fire block's flammability table is not written at the same time as other
        // setup work.
        event.enqueueWork(() -> {
            FireBlock fire = ((FireBlock) Blocks.FIRE);

            // fire spread and burn chances for the stained wood blocks
            fire.setFlammable(BlockRegistry.STAINED_LOG.get(), 5, 5);
            fire.setFlammable(BlockRegistry.STAINED_WOOD.get(), 5, 5);
            fire.setFlammable(BlockRegistry.STRIPPED_STAINED_LOG.get(), 5, 5);
            fire.setFlammable(BlockRegistry.STRIPPED_STAINED_WOOD.get(), 5, 5);

            // The third argument, flammability, is 20 for the plank-based blocks against 5 for
            // logs, so fire consumes them more readily. The spread value stays at 5 throughout.
            fire.setFlammable(BlockRegistry.STAINED_PLANKS.get(), 5, 20);
            fire.setFlammable(BlockRegistry.STAINED_STAIRS.get(), 5, 20);
            fire.setFlammable(BlockRegistry.STAINED_SLAB.get(), 5, 20);
            fire.setFlammable(BlockRegistry.STAINED_FENCE.get(), 5, 20);
            fire.setFlammable(BlockRegistry.STAINED_FENCE_GATE.get(), 5, 20);
        });
    }
}
