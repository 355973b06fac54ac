// Stand-in for Minecraft's PathNavigation: a mob's walk target; moves it straight toward the target each tick.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    @Nullable private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }
    public boolean moveTo(double x, double y, double z, double speed) { target = new Vec3(x, y, z); this.speed = speed; return true; }
    public void stop() { target = null; }
    /**
     * This stub walks straight at the target and ignores obstacles, while Minecraft's navigation
     * follows a computed path.
     */
    public void tick() {
        if (target == null) return;
        Vec3 d = target.subtract(mob.position());
        double h = Math.sqrt(d.x * d.x + d.z * d.z);
        if (h < 0.2) { stop(); return; }
        double step = Math.min(h, 0.25 * speed);
        mob.move(MoverType.SELF, new Vec3(d.x / h * step, 0, d.z / h * step));
    }
}
