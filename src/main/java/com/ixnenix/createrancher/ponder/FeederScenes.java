/*
 * Scripts the Ponder storyboard for the Mechanical Feeder, which shows pickup from a depot,
 * feeding a breeding pair, holding food while it waits, taking food back, feeding Alfalfa Pellets
 * and the redstone pause. The feeder's arm is posed by scripted calls to presentPhase and
 * presentTarget on its block entity. The depot's item count is rebuilt by hand after each pickup.
 * The helpers share the FEEDER and DEPOT positions and the MOVE_TICKS and RETRACT_TICKS timings.
 * feed calls takeFood, then aims, then swings out, idling after each phase so that each animation
 * finishes before the next phase is set.
 */
package com.ixnenix.createrancher.ponder;

import com.ixnenix.createrancher.content.feeder.MechanicalFeederBlockEntity;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.simibubi.create.AllShapes;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FeederScenes {

    // Coordinates & timings

    private static final BlockPos FEEDER = new BlockPos(3, 1, 3);
    /**
     * COG and SHAFT are driven together at +SPEED, while the feeder beside them gets -SPEED.
     */
    private static final BlockPos COG = new BlockPos(4, 1, 3);
    private static final BlockPos SHAFT = new BlockPos(4, 0, 3);
    /**
     * The depot is two blocks east and two blocks north of the feeder, inside the 5-block pickup
     * range that the scene's text states.
     */
    private static final BlockPos DEPOT = new BlockPos(5, 1, 1);

    /**
     * These spawn points are reused for the text pointers and the dung drops, so moving a mob
     * means those offsets move with it.
     */
    private static final Vec3 LONE_COW_AT = new Vec3(4.8, 1, 5);
    private static final Vec3 CALF_AT = new Vec3(1.7, 1, 3.2);

    /**
     * The same value feeds MOVE_TICKS and RETRACT_TICKS, so changing it rescales the arm timings
     * as well as the spin speed.
     */
    private static final int SPEED = 48;
    // Ticks the arm needs at SPEED to reach a target and to pull back from it
    private static final int MOVE_TICKS = Mth.ceil(1024f / SPEED) + 1;
    /**
     * With SPEED 48, MOVE_TICKS is ceil(21.33) + 1 = 23 ticks, and this is ceil(10.67) + 1 = 12
     * ticks.
     */
    private static final int RETRACT_TICKS = Mth.ceil(512f / SPEED) + 1;

    // Storyboards

    public static void breeding(SceneBuilder scene, SceneBuildingUtil util) {
        // Wraps the generic builder so that Create's helpers, such as createItemOnBeltLike and
        // setKineticSpeed, are available.
        CreateSceneBuilder s = new CreateSceneBuilder(scene);
        s.title("mechanical_feeder", "Breeding Animals with the Mechanical Feeder");

        // The 7x7 plate starting at 0,0 matches the 7x7 outline that is later drawn around the
        // feeder.
        s.configureBasePlate(0, 0, 7);
        s.showBasePlate();
        s.idle(10);

        ItemStack feederItem = BlockRegistry.MECHANICAL_FEEDER.asStack();

        // Shows only the outer ring of layer 1, the full 0..6 square minus the 1..5 interior, so
        // the feeder, cog and depot inside stay hidden until their own showSection calls.
        s.world().showSection(
                util.select().fromTo(0, 1, 0, 6, 1, 6).substract(util.select().fromTo(1, 1, 1, 5, 1, 5)),
                Direction.DOWN);
        s.idle(10);

        PonderMobs cowA = PonderMobs.spawn(s, EntityType.COW, new Vec3(1.6, 1, 1.8), 200, false);
        PonderMobs cowB = PonderMobs.spawn(s, EntityType.COW, new Vec3(1.6, 1, 4.6), 250, false);
        PonderMobs loneCow = PonderMobs.spawn(s, EntityType.COW, LONE_COW_AT, 120, false);

        s.idle(15);

        s.overlay().showText(140)
                .attachKeyFrame()
                .text("Mechanical Feeders feed animals the food they breed with")
                .pointAt(new Vec3(1.6, 2.2, 3.2))
                .placeNearTarget();
        s.idle(150);

        s.world().showSection(util.select().position(DEPOT), Direction.DOWN);
        s.idle(10);
        // Three wheat start on the depot, and each pickup rebuilds the stack one smaller: 3 to 2
        // for cowA, 2 to 1 for cowB, and 1 to 0 when the feeder is left holding the last one.
        s.world().createItemOnBeltLike(DEPOT, Direction.UP, new ItemStack(Items.WHEAT, 3));
        s.idle(10);
        s.overlay().showControls(util.vector().topOf(DEPOT), Pointing.DOWN, 105)
                .rightClick()
                .withItem(feederItem);
        s.idle(7);
        // Uses Create's 13px casing shape facing up, moved to the depot's position, so the outline
        // hugs the depot rather than a full block; it stays for 470 ticks, through the placement
        // and area text.
        AABB depotBounds = AllShapes.CASING_13PX.get(Direction.UP).bounds();
        s.overlay().chaseBoundingBoxOutline(PonderPalette.INPUT, DEPOT, depotBounds.move(DEPOT), 470);
        s.overlay().showText(140)
                .attachKeyFrame()
                .colored(PonderPalette.INPUT)
                .text("Right-Click a depot, belt or other container while holding the Mechanical Feeder to make it the item pickup point")
                .pointAt(util.vector().blockSurface(DEPOT, Direction.WEST))
                .placeNearTarget();

        s.idle(150);

        s.world().showSection(util.select().position(FEEDER), Direction.DOWN);
        s.idle(15);
        s.effects().indicateSuccess(FEEDER);
        s.overlay().showText(123)
                .attachKeyFrame()
                .colored(PonderPalette.GREEN)
                .text("Then place the Mechanical Feeder within 5 blocks of it")
                .pointAt(util.vector().blockSurface(FEEDER, Direction.WEST))
                .placeNearTarget();
        s.idle(133);
        // The box spans scene coordinates 0..7 by 0..3 by 0..7, which is centred on FEEDER in x
        // and z at 3.5 and covers y 0 to 2, the 7x3x7 area the text describes.
        s.overlay().chaseBoundingBoxOutline(PonderPalette.GREEN, FEEDER, new AABB(0, 0, 0, 7, 3, 7), 168);
        s.overlay().showText(158)
                .text("It feeds animals in a 7x3x7 area around it")
                .pointAt(util.vector().topOf(FEEDER))
                .placeNearTarget();
        s.idle(168);

        s.world().showSection(util.select().position(COG), Direction.DOWN);
        s.idle(10);
        // The feeder gets the opposite sign from the cog and shaft, and all three keep these
        // speeds for the rest of the scene.
        s.world().setKineticSpeed(util.select().position(FEEDER), -SPEED);
        s.world().setKineticSpeed(util.select().position(COG).add(util.select().position(SHAFT)), SPEED);
        s.overlay().showText(158)
                .attachKeyFrame()
                .text("Once powered, it feeds adults that are ready to breed, but only when they have a partner nearby")
                .pointAt(util.vector().topOf(FEEDER))
                .placeNearTarget();
        s.idle(20);

        ItemStack wheat = new ItemStack(Items.WHEAT);
        // The last argument is how many items remain on the depot after this pickup.
        feed(s, cowA, wheat, 2);
        feed(s, cowB, wheat, 1);
        // The calf is spawned only after both feed calls, so it appears once the pair has been
        // shown with hearts.
        PonderMobs calf = PonderMobs.spawn(s, EntityType.COW, CALF_AT, 90, true);
        calf.showHearts(s);
        s.overlay().showText(140)
                .text("The pair then breeds as usual")
                .pointAt(new Vec3(1.7, 1.8, 3.2))
                .placeNearTarget();
        s.idle(150);
        s.overlay().showText(140)
                .attachKeyFrame()
                .text("If no pair is ready then it will wait for two animals to be available, holding on to any food it has already picked up")
                .pointAt(util.vector().topOf(FEEDER))
                .placeNearTarget();
        // Picks up the last wheat, leaving nothing on the depot, without aiming at any animal, so
        // the arm ends retracted and holding one wheat while the text explains waiting.
        takeFood(s, wheat, 0);
        s.idle(115);
        s.overlay().showControls(util.vector().topOf(FEEDER), Pointing.DOWN, 88)
                .rightClick();
        s.overlay().showText(123)
                .text("Right-Click it with an empty hand to take back what it's holding")
                .pointAt(util.vector().blockSurface(FEEDER, Direction.WEST))
                .placeNearTarget();
        s.idle(25);
        // Returns the arm to searching with an empty claw, which shows that the right-click has
        // taken the wheat back.
        moveArm(s, ArmBlockEntity.Phase.SEARCH_INPUTS, ItemStack.EMPTY, -1);
        s.idle(108);

        ItemStack pellet = ItemRegistry.ALFALFA_PELLETS.asStack();
        // Two pellets are used up by the two feed calls below: 2 to 1 for the lone cow, then 1 to
        // 0 for the calf.
        s.world().createItemOnBeltLike(DEPOT, Direction.UP, pellet.copyWithCount(2));
        s.idle(10);
        s.overlay().showText(168)
                .attachKeyFrame()
                .text("It also feeds Alfalfa Pellets to any animal that can eat them, whether or not they are ready to breed")
                .pointAt(util.vector().topOf(FEEDER))
                .placeNearTarget();
        s.idle(10);
        // Pellets take the showEating path in feed, and the calf is fed even though it is not one
        // of the breeding adults.
        feed(s, loneCow, pellet, 1);
        feed(s, calf, pellet, 0);
        s.idle(10);
        s.overlay().showText(123)
                .text("Once an animal has digested its pellet, it drops Dung and is ready for another")
                .pointAt(LONE_COW_AT.add(0, 1.4, 0))
                .placeNearTarget();
        s.idle(20);
        // The dung drops are item entities placed at small offsets from each animal's spawn point.
        s.world().createItemEntity(LONE_COW_AT.add(-0.6, 0.1, 0.8), Vec3.ZERO, BlockRegistry.DUNG.asStack());
        s.world().createItemEntity(CALF_AT.add(-0.3, 0.1, 0.75), Vec3.ZERO, BlockRegistry.DUNG.asStack());
        s.idle(103);

        s.effects().indicateRedstone(FEEDER);
        s.overlay().showText(123)
                .attachKeyFrame()
                .colored(PonderPalette.RED)
                .text("A redstone signal pauses the Mechanical Feeder")
                .pointAt(util.vector().blockSurface(FEEDER, Direction.WEST))
                .placeNearTarget();
        s.idle(133);
    }

    // Utilities

    private static void aimAt(SceneBuilder scene, PonderMobs animal) {
        // feed calls this before setting MOVE_TO_OUTPUT, so the arm's swing targets the chosen
        // animal.
        scene.world().modifyBlockEntity(FEEDER, MechanicalFeederBlockEntity.class,
                feeder -> feeder.presentTarget(animal.get()));
    }

    private static void moveArm(SceneBuilder scene, ArmBlockEntity.Phase phase,
                                ItemStack held, int targetIndex) {
        // Sets the phase, the item shown in the claw and a target index directly on the block
        // entity; callers pass 0 with the two move phases and -1 with the two search phases.
        scene.world().modifyBlockEntity(FEEDER, MechanicalFeederBlockEntity.class,
                feeder -> feeder.presentPhase(phase, held, targetIndex));
    }

    private static void takeFood(CreateSceneBuilder s, ItemStack food, int left) {
        // Swings to the depot and waits MOVE_TICKS, 23 ticks at SPEED 48, before touching the
        // stack, so the items vanish as the claw arrives.
        moveArm(s, ArmBlockEntity.Phase.MOVE_TO_INPUT, ItemStack.EMPTY, 0);
        s.idle(MOVE_TICKS);
        // removeItemsFromBelt clears the whole depot, so the remaining count is recreated from
        // food; with left at 0 nothing is recreated and the depot stays empty.
        s.world().removeItemsFromBelt(DEPOT);
        if (left > 0) {
            s.world().createItemOnBeltLike(DEPOT, Direction.UP, food.copyWithCount(left));
        }
        // Retracting in SEARCH_OUTPUTS with one item shows the feeder holding food while it looks
        // for an animal; RETRACT_TICKS is 12, so a whole pickup takes 35 ticks.
        moveArm(s, ArmBlockEntity.Phase.SEARCH_OUTPUTS, food.copyWithCount(1), -1);
        s.idle(RETRACT_TICKS);
    }

    private static void feed(CreateSceneBuilder s, PonderMobs animal, ItemStack food, int foodLeft) {
        // Pickup comes first, then aiming, then the swing out, so the arm already holds the item
        // before it turns toward the animal.
        takeFood(s, food, foodLeft);
        aimAt(s, animal);
        moveArm(s, ArmBlockEntity.Phase.MOVE_TO_OUTPUT, food.copyWithCount(1), 0);
        s.idle(MOVE_TICKS);
        // Pellets show eating, and any other food shows breeding hearts.
        if (food.is(ItemRegistry.ALFALFA_PELLETS.get())) {
            animal.showEating(s, food);
        } else {
            animal.showHearts(s);
        }
        moveArm(s, ArmBlockEntity.Phase.SEARCH_INPUTS, ItemStack.EMPTY, -1);
        // The eight extra ticks add spacing before the next step; not counting any time used by
        // showEating or showHearts, one feed spans 35 + 23 + 12 + 8 = 78 ticks.
        s.idle(RETRACT_TICKS + 8);
    }
}
