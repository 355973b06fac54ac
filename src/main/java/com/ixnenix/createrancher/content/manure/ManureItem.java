/*
 * An item that works as bone meal when used, plus a dispenser behaviour that applies it to the
 * block in front of the dispenser. registerDispenserBehaviour must be called with the item
 * instance to attach that behaviour. The behaviour tries crop growth first and water plant growth
 * second, and reports failure only when neither applies.
 */
package com.ixnenix.createrancher.content.manure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;

public class ManureItem extends BoneMealItem {

    public ManureItem(Properties properties) {
        super(properties);
    }

    public static void registerDispenserBehaviour(ManureItem item) {
        DispenserBlock.registerBehavior(item, new OptionalDispenseItemBehavior() {
            @Override
            protected ItemStack execute(BlockSource source, ItemStack stack) {
                // Success is assumed up front and cleared only when both growth attempts fail,
                // which tells the dispenser whether the dispense counted.
                setSuccess(true);
                Level level = source.level();
                Direction direction = source.state().getValue(DispenserBlock.FACING);
                // The target is the block one step away in the dispenser's facing direction.
                BlockPos pos = source.pos().relative(direction);

                if (!BoneMealItem.growCrop(stack, level, pos)) {
                    // Water plants are tried only after crop growth has failed. The side argument
                    // is null because a dispenser has no clicked face.
                    if (!BoneMealItem.growWaterPlant(stack, level, pos, null))
                        setSuccess(false);
                    else if (!level.isClientSide)
                        level.levelEvent(1505, pos, 15);
                } else if (!level.isClientSide) {
                    level.levelEvent(1505, pos, 15);
                }
                // The same stack is returned. Any manure used is taken from it by the growth
                // helpers.
                return stack;
            }
        });
    }
}
