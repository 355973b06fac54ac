/*
 * Wraps a Ponder entity element for a mob, so scenes can spawn it with a fixed facing, move it
 * tick by tick and trigger effects on it. spawn stores the created entity in a one-slot array
 * shared with the instance, so get and top read whatever entity the factory last produced; that
 * slot is null until the factory has run. walk, showHearts and showEating queue their changes
 * through the element link.
 */
package com.ixnenix.createrancher.ponder;

import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class PonderMobs {
    private final ElementLink<EntityElement> link;
    /**
     * A one-slot array, so the factory lambda in spawn can hand back the entity it creates after
     * this object already exists.
     */
    private final Entity[] mob;

    private PonderMobs(ElementLink<EntityElement> link, Entity[] mob) {
        this.link = link;
        this.mob = mob;
    }

    public static PonderMobs spawn(SceneBuilder scene, EntityType<? extends Mob> type, Vec3 feet, float yaw, boolean baby) {
        Entity[] holder = new Entity[1];
        // Sets both the current and the old yaw for body and head, so the mob starts facing yaw
        // with no turn interpolated from a default rotation.
        ElementLink<EntityElement> link = scene.world().createEntity(level -> {
            Mob mob = type.create(level);
            mob.setBaby(baby);
            mob.moveTo(feet.x, feet.y, feet.z, yaw, 0);
            mob.setYHeadRot(yaw);
            mob.yBodyRot = yaw;
            mob.yBodyRotO = yaw;
            mob.yHeadRotO = yaw;
            holder[0] = mob;
            return mob;
        });
        return new PonderMobs(link, holder);
    }

    public Entity get() {
        return mob[0];
    }

    public ElementLink<EntityElement> link() {
        return link;
    }

    /**
     * The point at the top of the hitbox: the feet position raised by the entity's height.
     */
    public Vec3 top() {
        Entity mob = get();
        return mob.position().add(0, mob.getBbHeight(), 0);
    }

    public void showHearts(SceneBuilder scene) {
        scene.world().modifyEntity(link, mob -> mob.handleEntityEvent((byte)18));
    }

    /**
     * Spawns eight item particles of the given stack at eye height, scattered horizontally with a
     * Gaussian spread of 0.2 and given a small random drift.
     */
    public void showEating(SceneBuilder scene, ItemStack food) {
        scene.world().modifyEntity(link, mob -> {
            RandomSource random = mob.getRandom();
            for (int i = 0; i < 8; i++) {
                mob.level().addParticle(new ItemParticleOption(ParticleTypes.ITEM, food),
                        mob.getX() + random.nextGaussian() * 0.2,
                        mob.getEyeY(),
                        mob.getZ() + random.nextGaussian() * 0.2,
                        random.nextGaussian() * 0.05,
                        random.nextFloat() * 0.1,
                        random.nextGaussian() * 0.05);
            }
        });
    }

    public void walk(SceneBuilder scene, Vec3 offset, int ticks) {
        // Turns only when the offset has a horizontal part; a purely vertical move keeps the
        // current facing.
        boolean turn = offset.horizontalDistanceSqr() > 1.0e-6;
        // An offset of (0, 0, -2.8) gives atan2(-0.0, -2.8), or -180 degrees, facing north; (0, 0,
        // 2.8) gives 0 degrees, facing south.
        float yaw = (float)Math.toDegrees(Math.atan2(-offset.x, offset.z));
        // Moving 2.8 blocks over 40 ticks gives a step of 0.07 blocks per tick.
        Vec3 step = offset.scale(1.0 / ticks);
        for (int i = 0; i < ticks; i++) {
            scene.world().modifyEntity(link, mob -> {
                // Saving the old position before each move lets rendering interpolate across
                // exactly one tick.
                mob.setOldPosAndRot();
                mob.setPos(mob.position().add(step));
                if (turn) {
                    mob.setYRot(yaw);
                    mob.setYHeadRot(yaw);
                    if (mob instanceof Mob creature) {
                        creature.yBodyRot = yaw;
                    }
                }
            });
            scene.idle(1);
        }
        // A final copy of the current position into the old one, so the mob renders at rest at its
        // end point.
        scene.world().modifyEntity(link, Entity::setOldPosAndRot);
    }
}
