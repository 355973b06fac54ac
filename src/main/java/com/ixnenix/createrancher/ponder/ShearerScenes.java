/*
 * Builds a Ponder scene in which a Mechanical Shearer reaches out to three animals and shears
 * them, first dropping the yield on the ground and then sending it out through a funnel. shearing
 * sets up the plate, the walls, the mobs and the shearer, then calls snip once for each animal.
 * snip drives the shearer block entity through its target, move, cut and retract steps by way of
 * moveArm, and runs the caller's Runnable at the cut. drop scatters item entities for the ground
 * case. All timing is fixed at build time from SPEED, and the idle after each snip is computed so
 * that each segment has a set length.
 */
package com.ixnenix.createrancher.ponder;

import com.ixnenix.createrancher.content.shearer.MechanicalShearerBlockEntity;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.logistics.funnel.FunnelBlock;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Ponder sequences for the Mechanical Shearer.
 */
public class ShearerScenes {

    private static final int FADE_TICKS = 10;

    /**
     * Scene-local block coordinates on the 7x7 plate: the cog sits east of the shearer with the
     * shaft below it, and the funnel sits west of the shearer.
     */
    private static final BlockPos SHEARER = new BlockPos(3, 1, 3);
    private static final BlockPos COG     = new BlockPos(4, 1, 3);
    private static final BlockPos SHAFT   = new BlockPos(4, 0, 3);
    private static final BlockPos FUNNEL  = new BlockPos(2, 1, 3);

    /**
     * Rotation speed given to the kinetic blocks; MOVE_TICKS and RETRACT_TICKS are derived from
     * it, so changing it changes the length of every snip.
     */
    private static final int SPEED = 48;

    // How many ticks to show the arm phases (derived from the speed)
    private static final int MOVE_TICKS    = Mth.ceil(1024f / SPEED) + 1;
    /**
     * With SPEED 48, MOVE_TICKS is ceil(21.33)+1 = 23 and this is ceil(10.67)+1 = 12, so one snip
     * idles 23 + 12 + 8 = 43 ticks.
     */
    private static final int RETRACT_TICKS = Mth.ceil(512f / SPEED) + 1;

    // Positions for mobs relative to base plate corner (0,0,0)
    private static final Vec3 SHEEP_A   = new Vec3(1.6, 1.0, 1.8);
    /**
     * These are Vec3 rather than BlockPos so mobs can stand off the block grid; each one also
     * serves as the drop origin and the text pointer for its animal.
     */
    private static final Vec3 SHEEP_B   = new Vec3(5.2, 1.0, 1.9);
    private static final Vec3 MOOSHROOM = new Vec3(1.8, 1.0, 5.0);

    // ── Scene: Shearing Animals ───────────────────────────────────────────────

    public static void shearing(SceneBuilder scene, SceneBuildingUtil util) {
        // Wraps the plain SceneBuilder in Create's builder, which the rest of the scene and the
        // helpers below take as their builder.
        CreateSceneBuilder s = new CreateSceneBuilder(scene);
        s.title("mechanical_shearer", "Shearing Animals with the Mechanical Shearer");
        s.configureBasePlate(0, 0, 7);
        s.showBasePlate();
        s.idle(10);

        // ── Reveal surrounding walls ──────────────────────────────────────────
        s.world().showSection(
                util.select().fromTo(0, 1, 0, 6, 1, 6)
                        .substract(util.select().fromTo(1, 1, 1, 5, 1, 5)),
                Direction.DOWN);
        // The section just shown is the y=1 layer from 0 to 6 minus its 1..5 interior, which
        // leaves a one-block ring along the plate edge.
        s.idle(10);

        // Spawn the three tracked animals
        var sheepA   = PonderMobs.spawn(s, EntityType.SHEEP,      SHEEP_A,   200f, false);
        var sheepB   = PonderMobs.spawn(s, EntityType.SHEEP,      SHEEP_B,   150f, false);
        // Each handle is kept so that snip can aim the shearer at its entity and the cut step can
        // modify or discard it.
        var mooshroom = PonderMobs.spawn(s, EntityType.MOOSHROOM, MOOSHROOM, 250f, false);
        s.idle(15);

        // ── Place the shearer ─────────────────────────────────────────────────
        s.world().showSection(util.select().position(SHEARER), Direction.DOWN);
        s.idle(15);

        // attachKeyFrame marks this point as a jump target in the scene timeline.
        s.overlay().showText(140).attachKeyFrame()
                .text("The Mechanical Shearer is able to shear nearby animals")
                .pointAt(util.vector().blockSurface(SHEARER, Direction.WEST))
                .placeNearTarget();
        s.idle(150);

        // ── Show shear area ───────────────────────────────────────────────────
        s.overlay().chaseBoundingBoxOutline(
                PonderPalette.GREEN, SHEARER, new AABB(0, 0, 0, 7, 3, 7), 130);
        // The outline above is anchored on SHEARER and lasts 130 ticks, which matches the idle
        // below, so it vanishes when the next step starts.
        s.overlay().showText(120)
                .text("It reaches any animal in a 7x3x7 area around it")
                .pointAt(util.vector().topOf(SHEARER))
                .placeNearTarget();
        s.idle(130);

        // ── Show cog and power ────────────────────────────────────────────────
        s.world().showSection(util.select().position(COG), Direction.DOWN);
        s.idle(10);
        // The shearer gets the negated speed while the cog and shaft get SPEED, so the shearer
        // turns opposite to the cog beside it; both speeds are set only after the cog is shown.
        s.world().setKineticSpeed(util.select().position(SHEARER), -SPEED);
        s.world().setKineticSpeed(
                util.select().position(COG).add(util.select().position(SHAFT)), SPEED);

        s.overlay().showText(150).attachKeyFrame()
                .text("Once powered, it shears them and the items that come off fall onto the ground")
                .pointAt(util.vector().topOf(SHEARER))
                .placeNearTarget();
        // Only 20 ticks pass before the first snip, so the cut plays while this 150-tick text is
        // still on screen.
        s.idle(20);

        // ── Shear sheep A ─────────────────────────────────────────────────────
        snip(s, sheepA, () -> {
            // Leaving this sheep sheared is what the later "left alone" text points back to at
            // SHEEP_A.
            s.world().modifyEntity(sheepA.link(), e -> ((Sheep) e).setSheared(true));
            drop(s, SHEEP_A, new ItemStack(Items.WHITE_WOOL), 2);
        });
        // 140 - 23 - 12 - 8 = 97, so together with the 43 ticks idled inside snip this segment
        // runs exactly 140 ticks.
        s.idle(140 - MOVE_TICKS - RETRACT_TICKS - 8);

        // ── Shear mooshroom (removes it, spawns idle cow) ─────────────────────
        snip(s, mooshroom, () -> {
            // Discarding the mooshroom and spawning a cow at the same position with the same
            // rotation swaps the model in place at the cut.
            s.world().modifyEntity(mooshroom.link(), Entity::discard);
            PonderMobs.spawn(s, EntityType.COW, MOOSHROOM, 250f, false);
            drop(s, MOOSHROOM, new ItemStack(Items.RED_MUSHROOM), 5);
        });

        // No idle follows this snip, so the text appears as soon as its retract wait ends, and the
        // 210-tick idle covers it.
        s.overlay().showText(200).attachKeyFrame()
                .text("Any animal that is able to be sheared can interact with the Mechanical Shearer: sheep, mooshrooms, snow golems, and modded animals too")
                .pointAt(MOOSHROOM.add(0, 1.2, 0))
                .placeNearTarget();
        s.idle(210);

        // Sheared-sheep check
        s.overlay().showText(120).text("Animals with nothing to shear are left alone")
                .pointAt(SHEEP_A.add(0, 1.2, 0))
                .placeNearTarget();
        s.idle(130);

        // ── Place an extracting funnel beside the shearer ─────────────────────
        s.world().setBlock(FUNNEL, AllBlocks.ANDESITE_FUNNEL.getDefaultState()
                .setValue(FunnelBlock.FACING, Direction.WEST)
                .setValue(FunnelBlock.EXTRACTING, true), false);
        // The funnel state is written before the section is shown, so it slides in from the east
        // already facing west and set to extract.
        s.world().showSection(util.select().position(FUNNEL), Direction.EAST);
        s.idle(15);

        s.overlay().showText(210).attachKeyFrame()
                .text("If a funnel, hopper, chute, or other block that pulls from inventories "
                        + "is connected to the Mechanical Shearer, what it shears goes into "
                        + "that instead of falling onto the ground")
                .pointAt(util.vector().blockSurface(FUNNEL, Direction.WEST))
                .placeNearTarget();
        s.idle(30);

        // ── Shear sheep B → items come out of the funnel ──────────────────────
        snip(s, sheepB, () -> {
            s.world().modifyEntity(sheepB.link(), e -> ((Sheep) e).setSheared(true));
            // Two funnel flaps, each pushing out one white wool
            Vec3 trayCentre = util.vector().centerOf(FUNNEL.above())
                    .add(0.15, -0.45, 0);
            // Each pass waits 6 ticks, flaps the funnel and spawns one wool with a small westward
            // push, so the loop adds 12 ticks inside snip's cut step and delays the retract by
            // that much.
            for (int i = 0; i < 2; i++) {
                s.idle(6);
                s.world().flapFunnel(FUNNEL, false);
                s.world().createItemEntity(trayCentre,
                        util.vector().of(-0.05, 0, 0),
                        new ItemStack(Items.WHITE_WOOL));
            }
        });
        // 190 - 23 - 12 - 8 - 12 = 135; the extra 12 covers the two 6-tick waits in the loop, so
        // this segment totals 190 ticks.
        s.idle(190 - MOVE_TICKS - RETRACT_TICKS - 8 - 12);
    }

    // ── Shared interaction sequence ───────────────────────────────────────────

    /** Reaches for the animal, snips (running {@code sheared} at the cut) and retracts. */
    private static void snip(CreateSceneBuilder s, PonderMobs animal, Runnable sheared) {
        // The animal's entity is handed to the shearer before any phase change, so each snip
        // starts aimed at its own animal.
        s.world().modifyBlockEntity(SHEARER, MechanicalShearerBlockEntity.class,
                shearer -> shearer.presentTarget(animal.get()));

        // ── Arm moves to the animal ───────────────────────────────────────────
        moveArm(s, ArmBlockEntity.Phase.MOVE_TO_INPUT, 0);
        // Waiting MOVE_TICKS lets the reach finish before the cut is shown.
        s.idle(MOVE_TICKS);

        // ── Cut ───────────────────────────────────────────────────────────────
        s.world().modifyBlockEntity(SHEARER, MechanicalShearerBlockEntity.class,
                MechanicalShearerBlockEntity::presentSnip);
        // The Runnable queues its instructions here, after presentSnip and before the retract, so
        // whatever it adds, idles included, happens at the cut and pushes the retract later.
        sheared.run();

        // ── Retract ───────────────────────────────────────────────────────────
        moveArm(s, ArmBlockEntity.Phase.SEARCH_INPUTS, -1);
        s.idle(RETRACT_TICKS + 8);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void moveArm(CreateSceneBuilder s,
            ArmBlockEntity.Phase phase, int targetInputIndex) {
        // Each arm phase change in this scene goes through the shearer block entity; callers give
        // the phase and an input index.
        s.world().modifyBlockEntity(SHEARER, MechanicalShearerBlockEntity.class,
                shearer -> shearer.presentPhase(phase, targetInputIndex));
    }

    private static void drop(SceneBuilder s, Vec3 base, ItemStack stack, int count) {
        // The angle steps by 2.4 radians per item, so i=0 flies toward +x at 0.06 and i=1 heads
        // roughly (-0.044, 0.041) in x and z; every item rises at 0.2 from one block above base. A
        // count of zero spawns nothing.
        for (int i = 0; i < count; i++) {
            double angle = i * 2.4;
            Vec3 vel = new Vec3(Math.cos(angle) * 0.06, 0.2, Math.sin(angle) * 0.06);
            // stack.copy() gives each entity its own stack instead of sharing the one passed in.
            s.world().createItemEntity(base.add(0, 1, 0), vel, stack.copy());
        }
    }
}
