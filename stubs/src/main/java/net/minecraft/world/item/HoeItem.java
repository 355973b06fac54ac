// Stand-in for Minecraft's HoeItem and AxeItem: a tool that turns the clicked block into its tool-modified state (tilling, stripping).
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class HoeItem extends Item {
    private final ItemAbility ability;

    public HoeItem(Properties p) { this(p, ItemAbilities.HOE_TILL); }

    protected HoeItem(Properties p, ItemAbility ability) { super(p); this.ability = ability; }

    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ability == this.ability; }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (ability == ItemAbilities.HOE_TILL && context.getClickedFace() == net.minecraft.core.Direction.DOWN) return InteractionResult.PASS;
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        BlockState modified = state.getBlock().getToolModifiedState(state, context, ability, false);
        if (modified == null) return InteractionResult.PASS;
        // Unlike Minecraft, this plays no sound, and it changes the block and damages the tool on
        // the client too.
        context.getLevel().setBlock(context.getClickedPos(), modified, 11);
        if (context.getPlayer() != null)
            context.getItemInHand().hurtAndBreak(1, context.getPlayer(), net.minecraft.world.entity.EquipmentSlot.MAINHAND);
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }
}
