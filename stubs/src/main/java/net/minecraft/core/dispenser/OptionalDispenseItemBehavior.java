// Stand-in for Minecraft's OptionalDispenseItemBehavior: a dispense that may fail (failure plays the fail click).
package net.minecraft.core.dispenser;

public abstract class OptionalDispenseItemBehavior extends DefaultDispenseItemBehavior {
	private boolean success = true;
	public boolean isSuccess() { return success; }
	public void setSuccess(boolean success) { this.success = success; }
	@Override protected void playSound(BlockSource source) { source.level().levelEvent(isSuccess() ? 1000 : 1001, source.pos(), 0); }
}
