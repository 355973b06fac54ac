/*
 * Handles use of the grate item on a block. On a belt it tries to lay a grate, and on a suitable
 * campfire or cauldron it converts that block into a grill. Each branch that passes its checks
 * returns success on both sides, but only the server changes the world and takes one item. Any
 * other block falls back to the default Item behaviour.
 */
package com.ixnenix.createrancher.content.grate;

import com.ixnenix.createrancher.content.grill.CampfireGrillBlock;
import com.ixnenix.createrancher.content.grill.CauldronGrillBlock;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltSlope;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ItemGrateItem extends Item {
    public ItemGrateItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        Player player = context.getPlayer();

        if (AllBlocks.BELT.has(state)) {
            // A sloped belt gets the flat-belt message. A flat belt that still fails the check is
            // not a middle part and gets no_shaft. FAIL then stops the use.
            if (!BeltGrates.canHoldGrate(state)) {
                // The message is sent only from the server, as an action-bar message because of
                // the true flag.
                if (player != null && !level.isClientSide)
                    player.displayClientMessage(Component.translatable(state.getValue(BeltBlock.SLOPE) != BeltSlope.HORIZONTAL
                            ? "createrancher.message.grate.needs_flat_belt"
                            : "createrancher.message.grate.no_shaft"), true);
                return InteractionResult.FAIL;
            }
            if (BeltGrates.isGrated(level, pos))
                return InteractionResult.PASS; // one grate per belt segment

            // placeGrate re-checks the segment, so an item is consumed only when a grate was
            // actually laid, and consume leaves creative stacks untouched.
            if (!level.isClientSide && BeltGrates.placeGrate(level, pos))
                context.getItemInHand().consume(1, player);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // the grate also turns campfires and cauldrons into grills
        if (CampfireGrillBlock.canBecomeGrill(state)) {
            if (!level.isClientSide) {
                CampfireGrillBlock.convertCampfire(level, pos, state);
                context.getItemInHand().consume(1, player);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        if (CauldronGrillBlock.canBecomeGrill(state)) {
            if (!level.isClientSide) {
                CauldronGrillBlock.convertCauldron(level, pos, state);
                context.getItemInHand().consume(1, player);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        return super.useOn(context);
    }
}
