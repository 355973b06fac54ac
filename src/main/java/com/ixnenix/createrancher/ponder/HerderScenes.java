/*
 * Builds two Ponder tutorials for the Mechanical Herder: movingAnimals covers choosing a drop-off,
 * placing and powering the herder and two carries, and filtering covers the filter options and the
 * three search area sizes. Both use the same fixed layout (HERDER, COG, SHAFT, DROP_OFF), powerUp
 * for rotation and searchArea for the outline boxes. Mobs come from PonderMobs.spawn, and each
 * carry follows one order of calls on the herder's block entity: chase to the mob, carryToDropOff,
 * then rest. Timing comes from idle calls, usually a text's duration plus 10 ticks.
 */
package com.ixnenix.createrancher.ponder;

import com.ixnenix.createrancher.content.herder.MechanicalHerderBlockEntity;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HerderScenes {

    /**
     * HERDER faces north into the pen; COG sits directly behind it at z+1 with SHAFT one block
     * below the cog, and DROP_OFF lies east at x=8, outside the pen's x range of 1 to 7.
     */
    private static final BlockPos HERDER = new BlockPos(4, 1, 7);
    private static final BlockPos COG = new BlockPos(4, 1, 8);
    private static final BlockPos SHAFT = new BlockPos(4, 0, 8);
    private static final BlockPos DROP_OFF = new BlockPos(8, 1, 4);
    /**
     * The herder turns at +SPEED while the cog and shaft turn at -SPEED, as set in powerUp.
     */
    private static final int SPEED = 48;
    private static final int CARRY_TICKS = 90;

    public static void movingAnimals(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("mechanical_herder", "Moving Animals with the Mechanical Herder");
        scene.configureBasePlate(0, 0, 9);
        scene.scaleSceneView(0.55f);
        scene.setSceneOffsetY(-1.5f);
        scene.showBasePlate();
        scene.idle(10);

        // Show the pen and its cows
        ItemStack herderItem = BlockRegistry.MECHANICAL_HERDER.asStack();
        // The pen appears without the herder's block, so the herder can drop in on its own later;
        // DROP_OFF at x=8 is outside this selection and is shown separately.
        scene.world().showSection(pen(util), Direction.DOWN);
        scene.idle(10);
        // The handles are kept because chase and carryToDropOff need each cow's entity.
        PonderMobs cowA = PonderMobs.spawn(scene, EntityType.COW, new Vec3(3.5, 1, 4.5), 200, false);
        PonderMobs cowB = PonderMobs.spawn(scene, EntityType.COW, new Vec3(5.5, 1, 3), 160, false);

        // Put the Mechanical Herder in place and power it
        scene.idle(15);
        scene.overlay().showText(140)
                .attachKeyFrame()
                .text("Mechanical Herders pick up animals and carry them to a drop-off position")
                .pointAt(util.vector().topOf(4, 1, 4))
                .placeNearTarget();
        scene.idle(150);
        scene.world().showSection(util.select().position(DROP_OFF), Direction.DOWN);
        scene.idle(15);
        scene.overlay().showControls(util.vector().topOf(DROP_OFF), Pointing.DOWN, 105)
                .rightClick()
                .whileSneaking()
                .withItem(herderItem);
        scene.idle(7);
        // Keyed by DROP_OFF for 650 ticks, the outline stays up through the placement, search area
        // and power texts that follow.
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.OUTPUT, DROP_OFF, new AABB(DROP_OFF), 650);
        scene.overlay().showText(140)
                .attachKeyFrame()
                .colored(PonderPalette.OUTPUT)
                .text("Sneak and Right-Click a block while holding the Mechanical Herder to select the drop-off position")
                .pointAt(util.vector().blockSurface(DROP_OFF, Direction.NORTH))
                .placeNearTarget();
        scene.idle(150);
        scene.world().showSection(util.select().position(HERDER), Direction.DOWN);
        scene.idle(15);
        scene.effects().indicateSuccess(HERDER);
        scene.overlay().showText(123)
                .attachKeyFrame()
                .colored(PonderPalette.GREEN)
                .text("Then place the Mechanical Herder within 7 blocks of it")
                .pointAt(util.vector().blockSurface(HERDER, Direction.WEST))
                .placeNearTarget();
        scene.idle(133);
        // Keyed by HERDER, so this box is separate from the drop-off outline still on screen.
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.INPUT, HERDER, searchArea(5), 285);
        scene.overlay().showText(140)
                .colored(PonderPalette.INPUT)
                .text("Its search area is on the side facing away from you when you place it")
                .pointAt(util.vector().topOf(2, 1, 3))
                .placeNearTarget();
        scene.idle(150);
        scene.overlay().showText(123)
                .colored(PonderPalette.OUTPUT)
                .text("The drop-off position has to be outside of the search area")
                .pointAt(util.vector().topOf(DROP_OFF))
                .placeNearTarget();
        scene.idle(133);
        scene.world().showSection(util.select().position(COG), Direction.DOWN);
        scene.idle(10);
        // Rotation starts only here, after all placement texts, so the herder stays still until
        // the cog is shown.
        powerUp(scene, util);
        scene.overlay().showText(105)
                .attachKeyFrame()
                .text("Give it rotational power to get it working")
                .pointAt(util.vector().blockSurface(COG, Direction.EAST))
                .placeNearTarget();
        scene.idle(115);
        scene.overlay().showText(105)
                .text("It reaches down and grabs an animal with its suction cup...")
                .pointAt(cowAtStart(3.5, 1, 4.5))
                .placeNearTarget();
        scene.idle(55);
        // The grab starts 55 ticks into the 105-tick text, while it is still on screen.
        chase(scene, cowA);
        scene.idle(55);
        scene.overlay().showText(123)
                .attachKeyFrame()
                .text("...and carries them over to the drop-off position")
                .pointAt(util.vector().topOf(DROP_OFF))
                .placeNearTarget();
        carryToDropOff(scene, cowA);
        scene.idle(90);
        rest(scene);
        scene.idle(15);
        // After being set down on the block above DROP_OFF at (8.5, 2, 4.5), cowA walks one block
        // south over 10 ticks and then one block down over 4, stepping off onto the floor.
        cowA.walk(scene, new Vec3(0, 0, 1), 10);
        cowA.walk(scene, new Vec3(0, -1, 0), 4);

        // The herder moves on to the next cow
        scene.idle(10);
        // The second cow goes through the same chase, carry and rest order, with shorter gaps.
        chase(scene, cowB);
        scene.idle(30);
        carryToDropOff(scene, cowB);
        scene.idle(90);
        rest(scene);
        scene.idle(20);
        scene.overlay().showText(140)
                .attachKeyFrame()
                .text("It's as tall as a fence, so it can be used in the perimeter of an animal pen")
                .pointAt(util.vector().blockSurface(HERDER, Direction.NORTH))
                .placeNearTarget();
        scene.idle(150);

        // Redstone pauses it
        scene.effects().indicateRedstone(HERDER);
        scene.overlay().showText(123)
                .attachKeyFrame()
                .colored(PonderPalette.RED)
                .text("A redstone signal pauses it")
                .pointAt(util.vector().blockSurface(HERDER, Direction.WEST))
                .placeNearTarget();
        scene.idle(133);
    }

    public static void filtering(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("mechanical_herder_filtering", "Choosing What the Mechanical Herder Picks Up");
        scene.configureBasePlate(0, 0, 9);
        scene.scaleSceneView(0.55f);
        scene.setSceneOffsetY(-1.5f);
        scene.showBasePlate();
        scene.idle(5);
        // Shows the whole layer at once, herder, cog and drop-off included, and powers it straight
        // away; placement is left to movingAnimals.
        scene.world().showSection(util.select().fromTo(1, 1, 1, 8, 1, 8), Direction.DOWN);
        powerUp(scene, util);
        PonderMobs.spawn(scene, EntityType.COW, new Vec3(2.8, 1, 3.3), 210, false);
        PonderMobs.spawn(scene, EntityType.COW, new Vec3(5.6, 1, 5), 140, false);
        // Only this cow gets the last flag set to true, and it is the one kept as calf; the other
        // mobs are spawned without keeping a handle.
        PonderMobs calf = PonderMobs.spawn(scene, EntityType.COW, new Vec3(3.4, 1, 5.4), 170, true);
        PonderMobs.spawn(scene, EntityType.PIG, new Vec3(5.4, 1, 2.6), 30, false);

        // Choosing the filter
        scene.idle(20);
        scene.overlay().showControls(util.vector().topOf(HERDER), Pointing.DOWN, 123)
                .rightClick();
        scene.overlay().showText(140)
                .attachKeyFrame()
                .text("Right-Click the Herder with an empty hand to choose what it picks up")
                .pointAt(util.vector().blockSurface(HERDER, Direction.WEST))
                .placeNearTarget();
        scene.idle(150);
        scene.overlay().showControls(util.vector().topOf(HERDER), Pointing.DOWN, 123)
                .withItem(new ItemStack(Items.NAME_TAG));
        scene.overlay().showText(140)
                .text("Filter for a mob by name, or leave it empty for any mob")
                .pointAt(util.vector().blockSurface(HERDER, Direction.WEST))
                .placeNearTarget();
        scene.idle(150);
        scene.overlay().showControls(util.vector().topOf(HERDER), Pointing.DOWN, 123)
                .withItem(new ItemStack(Items.EGG));
        scene.overlay().showText(123)
                .text("Then choose whether it picks up babies, adults or both")
                .pointAt(util.vector().blockSurface(HERDER, Direction.WEST))
                .placeNearTarget();
        scene.idle(133);
        scene.overlay().showText(140)
                .attachKeyFrame()
                .colored(PonderPalette.GREEN)
                .text("If set to baby cows, it takes the calf and leaves the grown cows and the pig alone")
                .pointAt(cowAtStart(3.4, 1.7, 5.4))
                .placeNearTarget();
        scene.idle(60);
        chase(scene, calf);
        scene.idle(30);
        carryToDropOff(scene, calf);
        scene.idle(90);
        rest(scene);
        scene.idle(25);

        // Cycle through the search area sizes
        Object areaSlot = new Object();
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.INPUT, areaSlot, searchArea(3), 70);
        scene.overlay().showText(210)
                .attachKeyFrame()
                .colored(PonderPalette.INPUT)
                .text("The search area can be 3x3x3, 5x3x5 or 7x3x7")
                .pointAt(util.vector().topOf(4, 1, 5))
                .placeNearTarget();
        scene.idle(70);
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.INPUT, areaSlot, searchArea(5), 70);
        scene.idle(70);
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.INPUT, areaSlot, searchArea(7), 80);
        scene.idle(80);
        // DROP_OFF outline returns beside the 7-wide box so the two can be compared.
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.OUTPUT, DROP_OFF, new AABB(DROP_OFF), 123);
        scene.overlay().showText(123)
                .text("Sizes that would cover the drop-off position can't be selected")
                .pointAt(util.vector().topOf(DROP_OFF))
                .placeNearTarget();
        scene.idle(133);
    }

    /** The pen blocks, without the herder's own position. */
    private static Selection pen(SceneBuildingUtil util) {
        // Covers x and z from 1 to 7 at y=1, minus the single herder block.
        return util.select().fromTo(1, 1, 1, 7, 1, 7).substract(util.select().position(HERDER));
    }

    private static void powerUp(CreateSceneBuilder scene, SceneBuildingUtil util) {
        scene.world().setKineticSpeed(util.select().position(HERDER), SPEED);
        // Cog and shaft are selected together and given the opposite sign to the herder.
        scene.world().setKineticSpeed(util.select().position(COG).add(util.select().position(SHAFT)), -SPEED);
    }

    /** The search area of the given size, three blocks high, in front of the herder. */
    private static AABB searchArea(int size) {
        // x spans size / 2 blocks to each side of the herder's column (integer division, so 5 / 2
        // = 2), and z runs from size blocks north up to the herder's own z, leaving the herder
        // block outside; size 5 gives x 2 to 7 and z 2 to 7, size 3 gives x 3 to 6 and z 4 to 7.
        return new AABB(HERDER.getX() - size / 2, 0, HERDER.getZ() - size, HERDER.getX() + size / 2 + 1, 3, HERDER.getZ());
    }

    /** Where a mob stands in the scene, for pointing the text at it. */
    private static Vec3 cowAtStart(double x, double y, double z) {
        // Raises the given point by 1.2 blocks, so with y = 1 the text points at y = 2.2.
        return new Vec3(x, y + 1.2, z);
    }

    private static void chase(SceneBuilder scene, PonderMobs mob) {
        // MOVE_TO_MOB aims at mob.top() and passes Double.NEGATIVE_INFINITY where carryToDropOff
        // passes a lift height; mob.get() has to return the spawned entity, so chase comes after
        // the spawn.
        scene.world().modifyBlockEntity(HERDER, MechanicalHerderBlockEntity.class, herder -> herder.present(
                MechanicalHerderBlockEntity.Phase.MOVE_TO_MOB, mob.top(), Double.NEGATIVE_INFINITY, mob.get()));
    }

    private static void carryToDropOff(SceneBuilder scene, PonderMobs mob) {
        scene.world().modifyBlockEntity(HERDER, MechanicalHerderBlockEntity.class, herder -> {
            // Height and position are read from the mob when this step runs, not when the scene is
            // built.
            double height = mob.get().getBbHeight();
            Vec3 dropPoint = Vec3.atBottomCenterOf(DROP_OFF.above());
            // The carry rises 4 blocks plus the mob's height above the higher of the mob and the
            // drop point: a mob standing at y=1 gives max(1, 2) + 4 + height = 6 + height, and the
            // target is the drop point raised by that same height.
            double lift = Math.max(mob.get().getY(), dropPoint.y) + 4 + height;
            herder.present(MechanicalHerderBlockEntity.Phase.MOVE_TO_DROP_OFF, dropPoint.add(0, height, 0), lift, mob.get());
        });
    }

    private static void rest(SceneBuilder scene) {
        // Schedules presentRest on the herder's block entity, after which movingAnimals moves on
        // to the next cow.
        scene.world().modifyBlockEntity(HERDER, MechanicalHerderBlockEntity.class, MechanicalHerderBlockEntity::presentRest);
    }
}
