// Stand-in for Create's AllBlocks: Create's blocks the mod and its scenes use, each with its block item, created plainly.
package com.simibubi.create;

import java.util.function.Function;

import com.simibubi.create.content.fluids.spout.SpoutBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlock;
import com.simibubi.create.content.kinetics.simpleRelays.CogWheelBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import com.simibubi.create.content.logistics.depot.DepotBlock;
import com.simibubi.create.content.logistics.funnel.AndesiteFunnelBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.redstone.smartObserver.SmartObserverBlock;
import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AllBlocks {
	public static final BlockEntry<ShaftBlock> SHAFT = block("shaft", ShaftBlock::new);
	public static final BlockEntry<CogWheelBlock> COGWHEEL = block("cogwheel", CogWheelBlock::small);
	public static final BlockEntry<BeltBlock> BELT = block("belt", BeltBlock::new);
	public static final BlockEntry<ArmBlock> MECHANICAL_ARM = block("mechanical_arm", ArmBlock::new);
	public static final BlockEntry<DepotBlock> DEPOT = block("depot", DepotBlock::new);
	public static final BlockEntry<SpoutBlock> SPOUT = block("spout", SpoutBlock::new);
	public static final BlockEntry<AndesiteFunnelBlock> ANDESITE_FUNNEL = block("andesite_funnel", AndesiteFunnelBlock::new);
	public static final BlockEntry<SmartObserverBlock> SMART_OBSERVER = block("content_observer", SmartObserverBlock::new);
	public static final BlockEntry<BlazeBurnerBlock> BLAZE_BURNER = block("blaze_burner", BlazeBurnerBlock::new);

	private static <T extends Block> BlockEntry<T> block(String name, Function<BlockBehaviour.Properties, T> factory) {
		AbstractRegistrate.Memo<T>[] block = new AbstractRegistrate.Memo[1];
		AbstractRegistrate.Memo<BlockItem> item = Create.plain(Registries.ITEM, name, () -> new BlockItem(block[0].get(), new Item.Properties()));
		// Every block gets the same properties here, strength 1.5 and no occlusion, whereas Create
		// sets properties per block through Registrate.
		block[0] = Create.plain(Registries.BLOCK, name, () -> factory.apply(BlockBehaviour.Properties.of().strength(1.5f).noOcclusion()));
		AbstractRegistrate.Memo<T> b = block[0];
		return new BlockEntry<>(Create.asResource(name), () -> {
			T value = b.get();
			item.get();
			return value;
		});
	}
}
