// Stand-in for Minecraft's Goat: eats wheat, breeds, gives milk into a bucket; some goats scream.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class Goat extends Animal {
    private boolean screaming;

    public Goat(EntityType<? extends Goat> type, Level level) { super(type, level); }

    public boolean isScreamingGoat() { return screaming; }
    public void setScreamingGoat(boolean s) { screaming = s; }
    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT); }
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(Items.BUCKET) && !isBaby()) {
            player.playSound(screaming ? SoundEvents.GOAT_SCREAMING_MILK : SoundEvents.GOAT_MILK, 1, 1);
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, Items.MILK_BUCKET.getDefaultInstance()));
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }
    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        Goat g = EntityType.GOAT.create(level);
        // Only the 2% roll counts here; in Minecraft a parent picked at random also passes
        // screaming on.
        if (g != null) g.setScreamingGoat(level.random.nextDouble() < 0.02);
        return g;
    }
    /**
     * Minecraft also saves the two horns here.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("IsScreamingGoat", screaming); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); screaming = tag.getBoolean("IsScreamingGoat"); }
}
