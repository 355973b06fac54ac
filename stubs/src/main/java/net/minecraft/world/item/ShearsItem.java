// Stand-in for Minecraft's ShearsItem: durable shears; shearing itself is done by the sheared mob.
package net.minecraft.world.item;

public class ShearsItem extends Item {
    /**
     * Empty body; vanilla shears also mine wool, leaves and cobwebs quickly.
     */
    public ShearsItem(Properties p) { super(p); }
}
