// Stand-in for NeoForge's FluidInteractionRegistry: what happens where a fluid meets another (e.g. lava meeting water makes stone).
package net.neoforged.neoforge.fluids;

import java.util.*;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.event.EventHooks;

public final class FluidInteractionRegistry {
    /**
     * Starts empty in this stub; NeoForge fills it with the vanilla lava interactions, so only
     * interactions added through addInteraction exist here.
     */
    private static final Map<FluidType, List<InteractionInformation>> INTERACTIONS = new HashMap<>();
    private static final Direction[] FLOW_DIRECTIONS = {Direction.DOWN, Direction.SOUTH, Direction.NORTH, Direction.EAST, Direction.WEST};

    private FluidInteractionRegistry() {}

    public static synchronized void addInteraction(FluidType source, InteractionInformation interaction) {
        INTERACTIONS.computeIfAbsent(source, s -> new ArrayList<>()).add(interaction);
    }

    /** Runs the first interaction of the fluid at pos with a neighbour; true if one happened. */
    public static boolean canInteract(Level level, BlockPos pos) {
        FluidState state = level.getFluidState(pos);
        for (Direction direction : FLOW_DIRECTIONS) {
            BlockPos relative = pos.relative(direction.getOpposite());
            for (InteractionInformation info : INTERACTIONS.getOrDefault(state.getType().getFluidType(), List.of())) {
                if (info.predicate().test(level, pos, relative, state)) {
                    info.interaction().interact(level, pos, relative, state);
                    return true;
                }
            }
        }
        return false;
    }

    public record InteractionInformation(HasFluidInteraction predicate, FluidInteraction interaction) {
        public InteractionInformation(FluidType type, BlockState state) { this(type, s -> state); }

        public InteractionInformation(FluidType type, Function<FluidState, BlockState> getState) {
            this((level, pos, relative, current) -> level.getFluidState(relative).getType().getFluidType() == type,
                    (level, pos, relative, current) -> {
                        level.setBlockAndUpdate(pos, EventHooks.fireFluidPlaceBlockEvent(level, pos, pos, getState.apply(current)));
                        level.levelEvent(1501, pos, 0);
                    });
        }
    }

    @FunctionalInterface
    public interface HasFluidInteraction {
        boolean test(Level level, BlockPos currentPos, BlockPos relativePos, FluidState currentState);
    }

    @FunctionalInterface
    public interface FluidInteraction {
        void interact(Level level, BlockPos currentPos, BlockPos relativePos, FluidState currentState);
    }
}
