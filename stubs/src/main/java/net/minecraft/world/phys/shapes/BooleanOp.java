// Stand-in for Minecraft's BooleanOp: how two shapes combine, cell by cell.
package net.minecraft.world.phys.shapes;

@FunctionalInterface
public interface BooleanOp {
    BooleanOp FALSE = (a, b) -> false, TRUE = (a, b) -> true, OR = (a, b) -> a || b, AND = (a, b) -> a && b,
        ONLY_FIRST = (a, b) -> a && !b, ONLY_SECOND = (a, b) -> b && !a, NOT_SAME = (a, b) -> a != b, SAME = (a, b) -> a == b;
    boolean apply(boolean a, boolean b);
}
