// Stand-in for NeoForge's EventHooks: the game's calls that post NeoForge events and read their outcome.
package net.neoforged.neoforge.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class EventHooks {
    /** Posts FluidPlaceBlockEvent and returns the state the listeners leave. */
    public static BlockState fireFluidPlaceBlockEvent(LevelAccessor level, BlockPos pos, BlockPos liquidPos, BlockState state) {
        return NeoForge.EVENT_BUS.post(new BlockEvent.FluidPlaceBlockEvent(level, pos, liquidPos, state)).getNewState();
    }
}
