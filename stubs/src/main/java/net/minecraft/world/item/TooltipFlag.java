// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips and creative mode are on.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new Default(false, false), ADVANCED = new Default(true, false);
    boolean isAdvanced();
    boolean isCreative();
    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        public boolean isAdvanced() { return advanced; }
        public boolean isCreative() { return creative; }
    }
}
