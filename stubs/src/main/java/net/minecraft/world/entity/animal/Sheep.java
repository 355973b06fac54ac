// Stand-in for Minecraft's Sheep: a white sheep that shears in a player's hand strip of 1-3 wool, dropped as item entities.
package net.minecraft.world.entity.animal;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.IShearable;

public class Sheep extends Animal implements IShearable {
    /**
     * Minecraft's sheep has a dye colour, saved as Color, and sheds wool of that colour; this stub
     * has no colour and always gives white wool.
     */
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT); }
    public boolean isSheared() { return sheared; }
    public void setSheared(boolean s) { sheared = s; }
    public boolean readyForShearing() { return isAlive() && !sheared && !isBaby(); }
    @Override public boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos) { return readyForShearing(); }
    @Override public List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.SHEEP_SHEAR, player == null ? SoundSource.BLOCKS : SoundSource.PLAYERS, 1, 1);
        sheared = true;
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 1 + random.nextInt(3); i > 0; i--) drops.add(new ItemStack(Items.WHITE_WOOL));
        return drops;
    }

    public void shear(SoundSource source) {
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.SHEEP_SHEAR, source, 1, 1);
        sheared = true;
        for (int i = 1 + random.nextInt(3); i > 0; i--) {
            ItemEntity e = spawnAtLocation(new ItemStack(Items.WHITE_WOOL), 1);
            if (e != null) e.setDeltaMovement(e.getDeltaMovement().add((random.nextFloat() - random.nextFloat()) * 0.1, random.nextFloat() * 0.05, (random.nextFloat() - random.nextFloat()) * 0.1));
        }
    }

    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(Items.SHEARS)) {
            if (!level().isClientSide && readyForShearing()) {
                shear(SoundSource.PLAYERS);
                // Minecraft also emits a shear game event for the player here; this stub emits
                // none.
                stack.hurtAndBreak(1, player, getSlotForHand(hand));
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.CONSUME;
        }
        return super.mobInteract(player, hand);
    }
    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return EntityType.SHEEP.create(level); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("Sheared", sheared); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); sheared = tag.getBoolean("Sheared"); }
}
