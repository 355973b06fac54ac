/*
 * Pillar block that an axe strips into a stripped block given as a registry entry, keeping its
 * axis. Any other tool action falls back to the base behaviour.
 */
package com.ixnenix.createrancher.content.wood;

import com.tterrag.registrate.util.entry.BlockEntry;

import javax.annotation.Nullable;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

/** A log or wood block that an axe strips into its stripped variant, keeping its axis. */
public class StrippableLogBlock extends RotatedPillarBlock {
    /**
     * The entry is only read when stripping, so the stripped block needs to be registered only by
     * then.
     */
    private final BlockEntry<RotatedPillarBlock> stripped;

    public StrippableLogBlock(BlockEntry<RotatedPillarBlock> stripped, BlockBehaviour.Properties properties) {
        super(properties);
        this.stripped = stripped;
    }

    @Override
    public @Nullable BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        if (itemAbility == ItemAbilities.AXE_STRIP)
            return stripped.getDefaultState().setValue(AXIS, state.getValue(AXIS));
        return super.getToolModifiedState(state, context, itemAbility, simulate);
    }
}
