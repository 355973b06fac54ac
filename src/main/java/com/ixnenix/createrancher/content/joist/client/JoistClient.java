package com.ixnenix.createrancher.content.joist.client;

import com.ixnenix.createrancher.content.joist.JoistWood;
import com.ixnenix.createrancher.content.joist.JoistWoods;
import com.ixnenix.createrancher.content.joist.JoistWrenchBehavior;

import net.createmod.catnip.data.Iterate;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * This is the game bus on the client only, and it runs once per client tick.
 */
@EventBusSubscriber(modid = "createrancher", value = Dist.CLIENT)
public class JoistClient {
	/** Steps the wrench behaviour once per client tick. */
	@SubscribeEvent
	public static void tick(ClientTickEvent.Post event) {
		JoistWrenchBehavior.tick();
	}

	/**
	 * Model events fire on the mod bus, so they need a separate subscriber.
	 */
	@EventBusSubscriber(modid = "createrancher", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
	public static class Models {
		/** The brackets are standalone models, only loaded when registered here. */
		@SubscribeEvent
		public static void registerBrackets(ModelEvent.RegisterAdditional event) {
			// These locations must match the ones JoistModel looks up, since both build them
			// through bracket().
			for (JoistWood wood : JoistWoods.all())
				for (Direction side : Iterate.horizontalDirections)
					event.register(JoistModel.bracket(wood, side));
		}

		/**
		 * Every joist blockstate becomes a {@link JoistModel} with its wood's brackets. Existing
		 * models only: a block missing its model files keeps its error checkerboard, not a crash.
		 */
		@SubscribeEvent
		public static void wrapModels(ModelEvent.ModifyBakingResult event) {
			for (JoistWood wood : JoistWoods.all())
				for (BlockState state : wood.block().getStateDefinition().getPossibleStates())
					event.getModels().computeIfPresent(BlockModelShaper.stateToModelLocation(state),
						(location, model) -> new JoistModel(model, wood));
		}
	}
}
