// Stand-in for Minecraft's Cow: eats wheat, breeds, and gives milk into a bucket.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) { super(type, level); }

    /**
     * Only wheat counts here; Minecraft checks the cow_food item tag instead.
     */
    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT); }
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(Items.BUCKET) && !isBaby()) {
            player.playSound(SoundEvents.COW_MILK, 1, 1);
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, Items.MILK_BUCKET.getDefaultInstance()));
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }
    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return EntityType.COW.create(level); }
}
