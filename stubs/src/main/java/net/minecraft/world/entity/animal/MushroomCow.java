// Stand-in for Minecraft's MushroomCow: a red or brown mooshroom; a bowl gives stew, a brown one fed a flower keeps its suspicious stew effects.
package net.minecraft.world.entity.animal;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SuspiciousEffectHolder;
import net.neoforged.neoforge.common.IShearable;

public class MushroomCow extends Cow implements IShearable {
    public enum MushroomType {
        RED("red", Items.RED_MUSHROOM), BROWN("brown", Items.BROWN_MUSHROOM);
        private final String type;
        private final net.minecraft.world.item.Item mushroom;
        MushroomType(String t, net.minecraft.world.item.Item m) { type = t; mushroom = m; }
        public String getSerializedName() { return type; }
        public net.minecraft.world.item.Item getMushroom() { return mushroom; }
        static MushroomType byType(String s) { return "brown".equals(s) ? BROWN : RED; }
    }

    private MushroomType variant = MushroomType.RED;
    @Nullable private SuspiciousStewEffects stewEffects;

    public MushroomCow(EntityType<? extends MushroomCow> type, Level level) { super(type, level); }

    public MushroomType getVariant() { return variant; }
    public void setVariant(MushroomType v) { variant = v; }
    public boolean readyForShearing() { return isAlive() && !isBaby(); }
    @Override public boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos) { return readyForShearing(); }
    @Override public List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < 5; i++) drops.add(new ItemStack(variant.getMushroom()));
        convertToCow(player == null ? SoundSource.BLOCKS : SoundSource.PLAYERS);
        return drops;
    }

    /** Turns into a plain cow at the same place (the sheared form). */
    private void convertToCow(SoundSource source) {
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.MOOSHROOM_SHEAR, source, 1, 1);
        if (level().isClientSide) return;
        // Minecraft also carries over a custom name, persistence and invulnerability and shows an
        // explosion particle; here only position, rotation, health and age pass to the cow.
        Cow cow = EntityType.COW.create(level());
        if (cow == null) return;
        cow.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
        cow.setHealth(getHealth());
        cow.setAge(getAge());
        discard();
        level().addFreshEntity(cow);
    }

    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(Items.BOWL) && !isBaby()) {
            ItemStack stew;
            SoundEvent sound;
            if (stewEffects != null) {
                stew = new ItemStack(Items.SUSPICIOUS_STEW);
                stew.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, stewEffects);
                stewEffects = null;
                sound = SoundEvents.MOOSHROOM_MILK_SUSPICIOUSLY;
            } else {
                stew = new ItemStack(Items.MUSHROOM_STEW);
                sound = SoundEvents.MOOSHROOM_MILK;
            }
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, stew, false));
            playSound(sound, 1, 1);
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if (stack.is(Items.SHEARS) && readyForShearing()) {
            if (!level().isClientSide) {
                for (int i = 0; i < 5; i++) spawnAtLocation(new ItemStack(variant.getMushroom()), getBbHeight());
                convertToCow(SoundSource.PLAYERS);
                stack.hurtAndBreak(1, player, getSlotForHand(hand));
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if (variant == MushroomType.BROWN && SuspiciousEffectHolder.tryGet(stack.getItem()) != null) {
            // Minecraft also shows smoke particles when the cow already holds effects, and effect
            // particles when it eats; this stub shows none.
            if (stewEffects != null) return InteractionResult.sidedSuccess(level().isClientSide);
            stewEffects = SuspiciousEffectHolder.tryGet(stack.getItem()).getSuspiciousEffects();
            stack.consume(1, player);
            playSound(SoundEvents.MOOSHROOM_EAT, 2, 1);
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    @Override public MushroomCow getBreedOffspring(ServerLevel level, AgeableMob partner) {
        MushroomCow child = EntityType.MOOSHROOM.create(level);
        // Here two red parents always give red, and a red with a brown gives brown only 1 time in
        // 1024; Minecraft picks either parent at even odds when they differ and flips the colour 1
        // time in 1024 when they match.
        if (child != null) child.setVariant(partner instanceof MushroomCow m && m.variant != variant && random.nextInt(1024) == 0 ? m.variant : variant);
        return child;
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("Type", variant.getSerializedName());
        if (stewEffects != null) SuspiciousStewEffects.CODEC.encodeStart(NbtOps.INSTANCE, stewEffects).result().ifPresent(t -> tag.put("stew_effects", t));
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        variant = MushroomType.byType(tag.getString("Type"));
        stewEffects = tag.contains("stew_effects") ? SuspiciousStewEffects.CODEC.parse(NbtOps.INSTANCE, tag.get("stew_effects")).result().orElse(null) : null;
    }
}
