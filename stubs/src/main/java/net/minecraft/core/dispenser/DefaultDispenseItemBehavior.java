// Stand-in for Minecraft's DefaultDispenseItemBehavior: throws one item out of the dispenser, with sound and smoke events.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
	public final ItemStack dispense(BlockSource source, ItemStack stack) {
		ItemStack result = execute(source, stack);
		playSound(source);
		playAnimation(source, source.state().getValue(DispenserBlock.FACING));
		return result;
	}
	protected ItemStack execute(BlockSource source, ItemStack stack) {
		Direction facing = source.state().getValue(DispenserBlock.FACING);
		Vec3 pos = source.center().add(facing.getStepX() * 0.7, facing.getStepY() * 0.7, facing.getStepZ() * 0.7);
		spawnItem(source.level(), stack.split(1), 6, facing, pos);
		return stack;
	}
	public static void spawnItem(Level level, ItemStack stack, int speed, Direction facing, Vec3 pos) {
		double y = pos.y - (facing.getAxis() == Direction.Axis.Y ? 0.125 : 0.15625);
		ItemEntity entity = new ItemEntity(level, pos.x, y, pos.z, stack);
		double v = level.random.nextDouble() * 0.1 + 0.2;
		entity.setDeltaMovement(level.random.triangle(facing.getStepX() * v, 0.0172275 * speed), level.random.triangle(0.2, 0.0172275 * speed),
			level.random.triangle(facing.getStepZ() * v, 0.0172275 * speed));
		level.addFreshEntity(entity);
	}
	protected void playSound(BlockSource source) { source.level().levelEvent(1000, source.pos(), 0); }
	protected void playAnimation(BlockSource source, Direction facing) { source.level().levelEvent(2000, source.pos(), facing.get3DDataValue()); }
}
