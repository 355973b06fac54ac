// Stand-in for Create's AllBlockEntityTypes: block entity types of Create's blocks, created plainly.
package com.simibubi.create;

import com.simibubi.create.content.fluids.spout.SpoutBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.SimpleKineticBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.content.redstone.smartObserver.SmartObserverBlockEntity;
import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.builders.BlockEntityBuilder;
import com.tterrag.registrate.util.entry.BlockEntityEntry;
import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class AllBlockEntityTypes {
	public static final BlockEntityEntry<BlazeBurnerBlockEntity> HEATER = type("blaze_heater", BlazeBurnerBlockEntity::new, AllBlocks.BLAZE_BURNER);
	public static final BlockEntityEntry<ArmBlockEntity> MECHANICAL_ARM = type("mechanical_arm", ArmBlockEntity::new, AllBlocks.MECHANICAL_ARM);
	public static final BlockEntityEntry<DepotBlockEntity> DEPOT = type("depot", DepotBlockEntity::new, AllBlocks.DEPOT);
	public static final BlockEntityEntry<SpoutBlockEntity> SPOUT = type("spout", SpoutBlockEntity::new, AllBlocks.SPOUT);
	public static final BlockEntityEntry<BeltBlockEntity> BELT = type("belt", BeltBlockEntity::new, AllBlocks.BELT);
	public static final BlockEntityEntry<SimpleKineticBlockEntity> BRACKETED_KINETIC = type("simple_kinetic", SimpleKineticBlockEntity::new, AllBlocks.SHAFT, AllBlocks.COGWHEEL);
	public static final BlockEntityEntry<SmartObserverBlockEntity> SMART_OBSERVER = type("content_observer", SmartObserverBlockEntity::new, AllBlocks.SMART_OBSERVER);

	/**
	 * Builds the type from its factory and valid blocks alone, with no renderer or Flywheel visual
	 * attached, whereas Create's Registrate entries attach them; here only the belt gets them, in
	 * Create.init.
	 */
	private static <T extends BlockEntity> BlockEntityEntry<T> type(String name, BlockEntityBuilder.BlockEntityFactory<T> factory, BlockEntry<?>... blocks) {
		@SuppressWarnings("unchecked")
		AbstractRegistrate.Memo<BlockEntityType<T>>[] self = new AbstractRegistrate.Memo[1];
		self[0] = Create.plain(Registries.BLOCK_ENTITY_TYPE, name,
				() -> BlockEntityType.Builder.<T>of((pos, state) -> factory.create(self[0].get(), pos, state),
						java.util.Arrays.stream(blocks).map(BlockEntry::get).toArray(net.minecraft.world.level.block.Block[]::new)).build(null));
		return new BlockEntityEntry<>(Create.asResource(name), self[0]);
	}
}
