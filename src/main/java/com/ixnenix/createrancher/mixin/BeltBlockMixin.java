/*
 * Extends Create's belt block for grated belts, asking BeltGrates at each hook whether the
 * position is grated. Outline and collision shapes get the grate shape merged in, and the step
 * sound switches to grate steps. Non-item entities stop being handled by the belt, and shaft
 * placement is refused. Removing the belt drops the grates of its chain, and pathfinding treats
 * the belt as walkable. The shape hooks change return values, while the entity, shaft and
 * pathfinding hooks run at the head of the original method and can cancel it.
 */
package com.ixnenix.createrancher.mixin;

import com.ixnenix.createrancher.content.grate.BeltGrates;
import com.ixnenix.createrancher.content.grate.GrateSounds;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltShapes;
import com.simibubi.create.foundation.item.ItemHelper;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Block-side part of the belt grate on {@link BeltBlock}: shapes, step sound, entity handling,
 * the shaft block, grate drops and pathfinding.
 */
@Mixin(BeltBlock.class)
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public abstract class BeltBlockMixin {

    /** Adds the grate to the belt's outline shape. */
    @ModifyReturnValue(method = "getShape", at = @At("RETURN"))
    private VoxelShape createrancher$grateShape(VoxelShape shape, BlockState state, BlockGetter level, BlockPos pos,
                                                CollisionContext context) {
        // The final flag is true here and false for collision, so outline and collision grates can
        // differ; an empty result leaves the belt shape unchanged.
        VoxelShape grate = BeltGrates.grateShape(level, pos, state, true);
        return grate.isEmpty() ? shape : BeltGrates.withGrate(shape, grate);
    }

    /** Adds the grate to the belt's collision shape. */
    @ModifyReturnValue(method = "getCollisionShape", at = @At("RETURN"))
    private VoxelShape createrancher$grateCollision(VoxelShape shape, BlockState state, BlockGetter level, BlockPos pos,
                                                    CollisionContext context) {
        VoxelShape grate = BeltGrates.grateShape(level, pos, state, false);
        // When grated, the result is rebuilt from BeltShapes' collision shape for the state
        // instead of the returned shape, then merged with the grate.
        return grate.isEmpty() ? shape : BeltGrates.withGrate(BeltShapes.getCollisionShape(state), grate);
    }

    /** Grate step sounds while grated. */
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos,
                                  @Nullable Entity entity) {
        // Not annotated, so mixin merges this method into BeltBlock as its getSoundType; the
        // belt's normal sound is what gets passed to withGrateSteps.
        SoundType belt = state.getSoundType();
        return BeltGrates.isGrated(level, pos) ? GrateSounds.withGrateSteps(belt) : belt;
    }

    /** On a grated belt, only item entities are handled by the belt. */
    @Inject(method = "entityInside", at = @At("HEAD"), cancellable = true)
    private void createrancher$onlyItemsThroughGrate(BlockState state, Level level, BlockPos pos, Entity entity,
                                                     CallbackInfo ci) {
        // Ungrated belts keep their normal handling of every entity.
        if (!BeltGrates.isGrated(level, pos)) return;
        // Entities that yield no item stack, such as mobs and players, cancel the rest of
        // entityInside, so the grated belt leaves them alone.
        if (ItemHelper.fromItemEntity(entity).isEmpty()) ci.cancel();
    }

    /** Refuses to add a shaft to a grated belt until the grate is removed. */
    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void createrancher$noShaftUnderGrate(ItemStack itemInHand, BlockState state, Level level, BlockPos pos,
                                                 Player player, InteractionHand hand,
                                                 BlockHitResult hitResult, CallbackInfoReturnable<ItemInteractionResult> cir) {
        // Sneaking players, and any item other than a shaft, fall through to the normal handling.
        if (player.isShiftKeyDown() || !AllBlocks.SHAFT.isIn(itemInHand) || !BeltGrates.isGrated(level, pos)) return;
        // The message is sent only on the server and shown above the hotbar, but the FAIL result
        // is returned on both sides.
        if (!level.isClientSide) player.displayClientMessage(
            Component.translatable("createrancher.message.grate.remove_first"), true);
        cir.setReturnValue(ItemInteractionResult.FAIL);
    }

    /** Drops the grates of the belt chain when the belt block is removed. */
    @Inject(method = "onRemove", at = @At("HEAD"))
    private void createrancher$dropGrates(BlockState state, Level level, BlockPos pos, BlockState newState,
                                          boolean isMoving, CallbackInfo ci) {
        // Drops happen only on the server and only for a real block change; moving blocks and
        // state changes within the same block keep their grates.
        if (!level.isClientSide && !isMoving && state.getBlock() != newState.getBlock())
            BeltGrates.dropChainGrates(level, pos, state);
    }

    /** A grated belt is walkable for pathfinding. */
    @Inject(method = "getBlockPathType", at = @At("HEAD"), cancellable = true)
    private void createrancher$walkableGrate(BlockState state, BlockGetter level, BlockPos pos, Mob mob,
                                             CallbackInfoReturnable<PathType> cir) {
        // Setting the return value at the head skips the original method, replacing whatever path
        // type the belt would otherwise report.
        if (BeltGrates.isGrated(level, pos)) cir.setReturnValue(PathType.WALKABLE);
    }

}
