/*
 * Builds two Ponder tutorial scenes: one lays Item Grates over a running belt and shows mobs
 * standing on them, items falling through, removal and metal plating, and the other turns
 * campfires and cauldrons into grills and then demonstrates a funnel, a Mechanical Arm, a hopper
 * and belts working with one. Both scenes route every wait through a Timeline, which counts
 * elapsed ticks so each new text box waits until the previous one has faded. Block changes are
 * made directly through block entity hooks (the GratedBelt cast and GrillBlockEntity's place,
 * present and handler calls) rather than by running real interactions. The static helpers below
 * are called in sequence from belts and grills, and the arm machine is assembled from NBT before
 * it is revealed.
 */
package com.ixnenix.createrancher.ponder;

import com.ixnenix.createrancher.content.grate.GrateMetal;
import com.ixnenix.createrancher.content.grate.GratedBelt;
import com.ixnenix.createrancher.content.grill.CauldronGrillBlock;
import com.ixnenix.createrancher.content.grill.GrillBlockEntity;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.logistics.funnel.FunnelBlock;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.level.PonderLevel;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.createmod.ponder.foundation.PonderScene;
import net.createmod.ponder.foundation.instruction.TickingInstruction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.RedstoneSide;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Ponder scenes for Item Grates: one showing how they sit over flat belts, one
 * showing how they turn a campfire or cauldron into a grill.
 */
public class GrateScenes {

    /**
     * Kinetic speed given to the belts and their shafts in both scenes.
     */
    private static final int BELT_SPEED = 32;
    /**
     * Multiplier on requested text durations: text(100) stays on screen for Math.round(100 * 1.6)
     * = 160 ticks.
     */
    private static final float TEXT_TIME = 1.6f;
    /**
     * Ticks allowed for a text box to fade; Timeline counts it twice, once for fading in and once
     * for fading out.
     */
    private static final int TEXT_FADE = 5;
    /**
     * X column of the belt in the belt scene; every belt position there runs along z from 0 to 6
     * at this x.
     */
    private static final int BELT_X = 3;

    /** Keeps consecutive text boxes from stacking on top of one another. */
    private static class Timeline {
        /**
         * Only waits made through this Timeline's idle are counted; a direct scene.idle call would
         * leave now behind the real scene time and break the text spacing.
         */
        private final SceneBuilder scene;
        /**
         * Total ticks idled so far through this Timeline.
         */
        private int now;
        /**
         * Tick at which the most recent text box, including both fades, will be gone.
         */
        private int textGone;

        Timeline(SceneBuilder scene) { this.scene = scene; }

        /**
         * Forwards the wait to the scene and advances the local clock in step, so now always
         * matches the ticks scheduled so far.
         */
        void idle(int ticks) { scene.idle(ticks); now += ticks; }

        TextElementBuilder text(int ticks) {
            // Waits out any text still showing before opening another. Example: text(100) at now =
            // 20 sets textGone to 20 + 160 + 10 = 190, so a later text call at now = 60 first
            // idles 130 ticks.
            if (textGone > now) idle(textGone - now);
            int duration = Math.round(ticks * TEXT_TIME);
            textGone = now + duration + TEXT_FADE * 2;
            // Returns the overlay builder so the caller can chain the text, target and placement
            // onto it.
            return scene.overlay().showText(duration);
        }

        /** Holds until the current text has finished showing. */
        void finishText() {
            // Does nothing when the last text is already gone; otherwise idles exactly the
            // remaining ticks.
            if (textGone > now) idle(textGone - now);
        }
    }

    public static void belts(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        Timeline time = new Timeline(scene);
        scene.title("item_grate_belts", "Laying Item Grates over Belts");
        // A 7 by 7 base plate starting at the origin.
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        time.idle(10);

        // The whole belt column from z = 0 to z = 6, plus the shaft beside its first segment at x
        // = 2.
        Selection belt = util.select().fromTo(BELT_X, 1, 0, BELT_X, 1, 6);
        Selection shaft = util.select().position(2, 1, 0);
        scene.world().showSection(belt.add(shaft), Direction.DOWN);
        // Belt and shaft get the same speed so the belt visibly runs under the grates.
        scene.world().setKineticSpeed(belt.add(shaft), BELT_SPEED);
        time.idle(20);

        // Place three grates over the middle of the belt
        ItemStack grate = ItemRegistry.ITEM_GRATE.asStack();
        BlockPos first = new BlockPos(BELT_X, 1, 2);
        scene.overlay().showControls(util.vector().topOf(first), Pointing.DOWN, 50).rightClick().withItem(grate);
        time.idle(10);
        // The text opens before the grates appear, so the three grates go down while it is on
        // screen.
        time.text(100)
            .attachKeyFrame()
            .text("Item Grates can be placed over flat belt segments that have no shaft through them")
            .pointAt(beltSide(3))
            .placeNearTarget();
        // Grates the three middle segments, z = 2, 3 and 4, eight ticks apart; the end segments
        // stay bare.
        for (int z = 2; z <= 4; z++) {
            setGrated(scene, new BlockPos(BELT_X, 1, z), true);
            time.idle(8);
        }
        time.finishText();

        // Mobs stand on the grates, while dropped items fall through to the belt
        PonderMobs pig = PonderMobs.spawn(scene, EntityType.PIG, new Vec3(3.5, 1.875, 3.5), 180, false);
        time.idle(10);
        time.text(100)
            .attachKeyFrame()
            .text("Players and mobs can stand and walk on grates without being moved by the belt below")
            .pointAt(beltSide(2))
            .placeNearTarget();
        time.idle(120);
        time.finishText();
        // The pig is removed only after its text has fully faded.
        scene.world().modifyEntity(pig.link(), Entity::discard);
        time.idle(10);

        BlockPos middle = new BlockPos(BELT_X, 1, 3);
        // The copper ingot starts one block above the top of the middle grate with no velocity, so
        // it drops straight down.
        scene.world().createItemEntity(util.vector().topOf(middle).add(0, 1, 0), Vec3.ZERO, new ItemStack(Items.COPPER_INGOT));
        time.text(100)
            .attachKeyFrame()
            .text("Items dropped onto a grate will fall through onto the belt beneath to be transported")
            .pointAt(beltSide(3))
            .placeNearTarget();
        time.idle(14);
        // After 14 ticks the falling entity is removed and a belt item is created at the same
        // segment, so the fall-through is shown as a swap from a dropped item to a belt item.
        scene.world().modifyEntities(ItemEntity.class, Entity::discard);
        scene.world().createItemOnBelt(middle, Direction.UP, new ItemStack(Items.COPPER_INGOT));
        time.idle(50);

        // An iron ingot is started at the first belt segment, z = 0, so it rides beneath all three
        // grates.
        scene.world().createItemOnBelt(new BlockPos(BELT_X, 1, 0), Direction.UP, new ItemStack(Items.IRON_INGOT));
        time.finishText();
        // Removes any dropped items before the next demonstration.
        scene.world().modifyEntities(ItemEntity.class, Entity::discard);

        // Sneak-right-clicking a grated belt with an empty hand picks the grate back up
        BlockPos last = new BlockPos(BELT_X, 1, 4);
        scene.overlay().showControls(util.vector().topOf(last), Pointing.DOWN, 60).rightClick().whileSneaking();
        time.idle(15);
        setGrated(scene, last, false);
        // The grate is ejected as an item entity with a small sideways and upward velocity, as if
        // popped off the belt.
        scene.world().createItemEntity(util.vector().topOf(last), new Vec3(-0.1, 0.25, 0), grate);
        time.text(90)
            .attachKeyFrame()
            .text("Sneak and Right-Click a grate with an empty hand to take it back off the belt")
            .pointAt(beltSide(4))
            .placeNearTarget();
        time.finishText();
        scene.world().modifyEntities(ItemEntity.class, Entity::discard);

        // Put the grate back, then plate each grate with a different metal
        scene.overlay().showControls(util.vector().topOf(last), Pointing.DOWN, 30).rightClick().withItem(grate);
        time.idle(10);
        // The last grate is restored so the plating loop below has three grates to work on.
        setGrated(scene, last, true);
        time.idle(20);

        time.text(110)
            .attachKeyFrame()
            .text("Right-Click a grate on a belt with a copper, iron or brass nugget to plate it with that metal")
            .pointAt(beltSide(3))
            .placeNearTarget();
        // Pairs each metal with a grate by index: i = 0 plates z = 2 with copper, i = 1 plates z =
        // 3 with iron, i = 2 plates z = 4 with brass.
        GrateMetal[] metals = { GrateMetal.COPPER, GrateMetal.IRON, GrateMetal.BRASS };
        for (int i = 0; i < metals.length; i++) {
            BlockPos pos = new BlockPos(BELT_X, 1, 2 + i);
            scene.overlay().showControls(util.vector().topOf(pos), Pointing.DOWN, 30)
                .rightClick()
                .withItem(new ItemStack(metals[i].getNugget()));
            time.idle(10);
            setGrateMetal(scene, pos, metals[i]);
            time.idle(30);
        }
        time.finishText();
    }

    /** Sets the plating of a grate already sitting on a belt. */
    private static void setGrateMetal(SceneBuilder scene, BlockPos pos, GrateMetal metal) {
        // The cast requires the belt block entity at pos to implement GratedBelt; any other block
        // entity there would throw ClassCastException.
        scene.world().modifyBlockEntity(pos, BeltBlockEntity.class, belt -> ((GratedBelt) belt).createrancher$setGrateMetal(metal));
    }

    private static void setGrated(SceneBuilder scene, BlockPos pos, boolean grated) {
        // Same cast as setGrateMetal; true lays a grate on the segment and false removes it.
        scene.world().modifyBlockEntity(pos, BeltBlockEntity.class, belt -> ((GratedBelt) belt).createrancher$setGrated(grated));
    }

    /** A point out beside the belt, so a text box has somewhere to sit that doesn't cover it. */
    private static Vec3 beltSide(int z) {
        // Returns a point just inside the belt column's west face at mid height and the segment's
        // centre along z, e.g. beltSide(3) gives (3.0625, 1.5, 3.5).
        return new Vec3(BELT_X + 0.0625, 1.5, z + 0.5);
    }

    // ------------------------------------------------------------------
    // Grill scene
    // ------------------------------------------------------------------

    private static final BlockPos CAMPFIRE = new BlockPos(2, 1, 0);
    /**
     * Grills shown in the first half of the grill scene and hidden again before the machine
     * appears. WATER_GRILL sits directly on MAGMA, so fromTo(MAGMA, WATER_GRILL) selects both
     * blocks.
     */
    private static final BlockPos SOUL_GRILL = new BlockPos(4, 1, 1);
    private static final BlockPos LAVA = new BlockPos(5, 1, 4);
    private static final BlockPos MAGMA = new BlockPos(4, 1, 6);
    private static final BlockPos WATER_GRILL = new BlockPos(4, 2, 6);

    /**
     * The single grill machine: the hopper is directly under the grill, the funnel is on the
     * grill's south side, and lever, wire and hopper lie in a line along x at z = 4 so the lever
     * powers the hopper through the wire.
     */
    private static final BlockPos HOPPER = new BlockPos(3, 1, 4);
    private static final BlockPos GRILL = new BlockPos(3, 2, 4);
    private static final BlockPos FUNNEL = new BlockPos(3, 2, 5);
    private static final BlockPos DUST = new BlockPos(2, 1, 4);
    private static final BlockPos LEVER = new BlockPos(1, 1, 4);
    private static final BlockPos ARM = new BlockPos(4, 1, 2);
    private static final BlockPos COG = new BlockPos(5, 1, 2);
    private static final BlockPos DEPOT = new BlockPos(3, 1, 1);

    /**
     * ARM_SPEED is applied negated to the arm and its cog; ARM_MOVE is the ticks waited for each
     * arm movement.
     */
    private static final int ARM_SPEED = 24;
    private static final int ARM_MOVE = 45;
    /**
     * Passed with 3 as the second argument of presentTimeLeft when the arm starts taking items.
     */
    private static final int ARM_FINISH_APART = 120;

    /**
     * The grill block inside the belt column of the final part; it is excluded from the belt
     * selection so it is shown but not given kinetic speed.
     */
    private static final BlockPos BELT_GRILL = new BlockPos(3, 1, 3);
    private static final BlockPos BELT_IN = new BlockPos(3, 1, 0);

    public static void grills(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        Timeline time = new Timeline(scene);
        scene.title("item_grate_grills", "Grilling with Item Grates");
        scene.configureBasePlate(0, 0, 7);
        // Scaled to 85 percent, smaller than the belt scene.
        scene.scaleSceneView(0.85f);
        scene.showBasePlate();
        time.idle(10);

        // Placing a grate on a campfire turns it into a grill
        scene.world().showSection(util.select().position(CAMPFIRE), Direction.DOWN);
        time.idle(15);
        // The south-facing campfire grill state replaces the campfire once the grate hint has
        // shown.
        addGrate(scene, util, time, CAMPFIRE, BlockRegistry.CAMPFIRE_GRILL.getDefaultState().setValue(CampfireBlock.FACING, Direction.SOUTH));
        time.text(90)
            .text("Right-Click a campfire with an Item Grate to turn it into a grill")
            .pointAt(beside(CAMPFIRE))
            .placeNearTarget();
        time.finishText();

        // Food goes on by hand
        scene.overlay().showControls(util.vector().topOf(CAMPFIRE), Pointing.DOWN, 50).rightClick().withItem(new ItemStack(Items.BEEF));
        time.idle(10);
        time.text(110)
            .attachKeyFrame()
            .text("Up to 9 items can cook on a grill at once, Right-Click it with them or drop them onto it")
            .pointAt(beside(CAMPFIRE))
            .placeNearTarget();
        // Four beef go on by hand here and five more by dropping below, nine in all, matching the
        // text.
        place(time, scene, CAMPFIRE, new ItemStack(Items.BEEF), 4);

        // ...or by dropping it onto the grill
        time.idle(20);
        // A stack of five beef is dropped 1.2 blocks above the grill; after 12 ticks it is removed
        // and five items are placed on the grill, showing the drop as a pickup.
        scene.world().createItemEntity(util.vector().topOf(CAMPFIRE).add(0, 1.2, 0), Vec3.ZERO, new ItemStack(Items.BEEF, 5));
        time.idle(12);
        clearDrops(scene);
        place(time, scene, CAMPFIRE, new ItemStack(Items.BEEF), 5);
        time.finishText();

        // Finished items pop off the top
        finish(scene, CAMPFIRE);
        time.idle(15);
        time.text(80).text("Once they're done, they pop off the top").pointAt(beside(CAMPFIRE)).placeNearTarget();
        time.finishText();
        clearDrops(scene);

        // Soul grill, lava cauldron and the magma-and-water stack appear together.
        scene.world().showSection(
            util.select().position(SOUL_GRILL).add(util.select().position(LAVA)).add(util.select().fromTo(MAGMA, WATER_GRILL)),
            Direction.DOWN
        );
        time.idle(20);
        addGrate(scene, util, time, SOUL_GRILL, BlockRegistry.SOUL_CAMPFIRE_GRILL.getDefaultState().setValue(CampfireBlock.FACING, Direction.SOUTH));
        addGrate(scene, util, time, LAVA, BlockRegistry.CAULDRON_GRILL.getDefaultState().setValue(CauldronGrillBlock.CONTENTS, CauldronGrillBlock.Contents.LAVA));
        addGrate(scene, util, time, WATER_GRILL, BlockRegistry.CAULDRON_GRILL.getDefaultState().setValue(CauldronGrillBlock.CONTENTS, CauldronGrillBlock.Contents.WATER));

        // Each kind of grill processes items differently
        time.text(90)
            .attachKeyFrame()
            .text("Soul campfires and cauldrons of water or lava can have a grate placed on them too")
            .pointAt(beside(SOUL_GRILL))
            .placeNearTarget();
        time.finishText();
        // Each grill type then gets three items and a finish call with its own text: beef smoked,
        // potatoes haunted, raw iron smelted and crushed iron washed.
        place(time, scene, CAMPFIRE, new ItemStack(Items.BEEF), 3);
        time.text(90).attachKeyFrame().text("Over a campfire, items are smoked").pointAt(beside(CAMPFIRE)).placeNearTarget();
        time.idle(20);
        finish(scene, CAMPFIRE);
        time.finishText();

        place(time, scene, SOUL_GRILL, new ItemStack(Items.POTATO), 3);
        time.text(90).text("Over a soul campfire, items are haunted").pointAt(beside(SOUL_GRILL)).placeNearTarget();
        time.idle(20);
        finish(scene, SOUL_GRILL);
        time.finishText();

        place(time, scene, LAVA, new ItemStack(Items.RAW_IRON), 3);
        time.text(100).text("Over a full cauldron of lava, items are smelted").pointAt(beside(LAVA)).placeNearTarget();
        time.idle(20);
        finish(scene, LAVA);
        time.finishText();

        place(time, scene, WATER_GRILL, AllItems.CRUSHED_IRON.asStack(), 3);
        time.text(100).text("Over a full cauldron of water, items are washed").pointAt(beside(WATER_GRILL)).placeNearTarget();
        time.idle(20);
        finish(scene, WATER_GRILL);
        time.finishText();

        // This note is coloured blue and points at the magma block that sits under the water
        // cauldron.
        time.text(110)
            .colored(PonderPalette.BLUE)
            .text("...but only while something heats it from beneath: lava, magma blocks, fire, campfires, or blaze burners will do the trick")
            .pointAt(beside(MAGMA))
            .placeNearTarget();
        time.finishText();

        // Clear away the first grills
        scene.world().hideSection(
            util.select().position(CAMPFIRE)
                .add(util.select().position(SOUL_GRILL))
                .add(util.select().position(LAVA))
                .add(util.select().fromTo(MAGMA, WATER_GRILL)),
            Direction.UP
        );
        // Waits for the hide animation before removing item entities left by the grills.
        time.idle(15);
        clearDrops(scene);
        time.idle(10);

        Selection armAndCog = util.select().position(ARM).add(util.select().position(COG));
        Selection grillParts = util.select().fromTo(HOPPER, GRILL).add(util.select().position(FUNNEL)).add(util.select().fromTo(LEVER, DUST));
        // Everything in the single-grill machine; it is hidden as one piece and later turned to
        // air before the belt layout is restored.
        Selection single = grillParts.copy().add(armAndCog).add(util.select().position(DEPOT));

        // Build the grill machine before showing it
        buildSingleGrill(scene);
        // Added before the wire appears; sparkleRedstone ends itself once the wire block is gone.
        sparkleRedstone(scene);
        scene.world().showSection(grillParts, Direction.DOWN);
        hold(scene, GRILL);
        time.idle(10);
        scene.world().showSection(armAndCog.add(util.select().position(DEPOT)), Direction.DOWN);
        // The arm and its cog turn at the negated ARM_SPEED.
        scene.world().setKineticSpeed(armAndCog, -ARM_SPEED);
        time.idle(20);

        // Funnels put items onto the grill
        time.text(100).attachKeyFrame().text("Funnels can put items onto a grill, or take finished ones off it").pointAt(new Vec3(FUNNEL.getX(), FUNNEL.getY() + 0.5, FUNNEL.getZ() + 0.2)).placeNearTarget();
        // Three rounds: a beef appears above the funnel, is removed after 10 ticks, the funnel
        // flaps and one beef is placed on the grill.
        for (int i = 0; i < 3; i++) {
            scene.world().createItemEntity(new Vec3(FUNNEL.getX() + 0.5, FUNNEL.getY() + 1.3, FUNNEL.getZ() + 0.6), Vec3.ZERO, new ItemStack(Items.BEEF));
            time.idle(10);
            clearDrops(scene);
            scene.world().flapFunnel(FUNNEL, false);
            place(time, scene, GRILL, new ItemStack(Items.BEEF), 1);
            time.idle(14);
        }
        time.finishText();

        // With the lever on the hopper is locked, so the arm takes the finished items
        setLever(scene, util, time, true);
        // A simulated extraction (true) through the arm's handler; no item leaves the grill and
        // the returned stack is ignored.
        scene.world().modifyBlockEntity(GRILL, GrillBlockEntity.class, grill -> grill.getArmItemHandler(ARM).extractItem(0, 1, true));
        scene.world().modifyBlockEntity(GRILL, GrillBlockEntity.class, be -> be.presentTimeLeft(3, ARM_FINISH_APART));
        time.idle(10);

        ItemStack cooked = new ItemStack(Items.COOKED_BEEF);
        time.text(80).text("So can Mechanical Arms").pointAt(Vec3.atLowerCornerOf(ARM).add(0, 0.15, 0.5)).placeNearTarget();
        // Each armTakes call waits 2 × ARM_MOVE = 90 ticks, covering the trip to the grill and
        // back to the depot.
        armTakes(scene, time, cooked);
        time.finishText();

        // While the arm is taking items, nothing comes off the top
        armTakes(scene, time, cooked);
        time.text(110)
            .text("While something is taking items out of a grill, finished items wait for it instead of popping off the top of the grill")
            .pointAt(beside(GRILL))
            .placeNearTarget();
        armTakes(scene, time, cooked);
        // Returns the arm to its idle search phase before the lever is switched off.
        armRests(scene, time);
        time.finishText();

        // With the lever off, the hopper takes items out instead
        setLever(scene, util, time, false);
        place(time, scene, GRILL, new ItemStack(Items.BEEF), 3);
        // Another simulated extraction (true), this time through the grill's plain item handler;
        // nothing is removed.
        scene.world().modifyBlockEntity(GRILL, GrillBlockEntity.class, grill -> grill.getItemHandler().extractItem(0, 1, true));
        time.idle(20);
        finish(scene, GRILL);
        time.idle(10);
        time.text(90).text("Hoppers and chutes beneath a grill take finished items out of it too").pointAt(beside(HOPPER)).placeNearTarget();
        // Takes the three finished items one by one through the hopper's handler, 25 ticks apart.
        for (int i = 0; i < 3; i++) {
            time.idle(25);
            takeOne(scene, GRILL, false);
        }
        time.finishText();
        scene.world().hideSection(single, Direction.UP);
        time.idle(15);

        // A grill fed by belts
        Selection belts = util.select().fromTo(3, 1, 0, 3, 1, 6).substract(util.select().position(BELT_GRILL));
        Selection shafts = util.select().position(4, 1, 0).add(util.select().position(4, 1, 4));
        // Clears the hand-built machine to air, then restores those positions together with the
        // belt column and shafts from the scene's schematic, so the belt layout takes their place.
        scene.world().setBlocks(single, Blocks.AIR.defaultBlockState(), false);
        scene.world().restoreBlocks(single.copy().add(util.select().fromTo(3, 1, 0, 3, 1, 6)).add(shafts));
        time.idle(10);
        scene.world().showSection(belts.add(shafts).add(util.select().position(BELT_GRILL)), Direction.DOWN);
        // presentHold is called on the belt grill right as it appears.
        hold(scene, BELT_GRILL);
        scene.world().setKineticSpeed(belts.add(shafts), BELT_SPEED);
        time.idle(15);

        // The beef starts at z = 0 and rides toward the grill at z = 3.
        scene.world().createItemOnBelt(BELT_IN, Direction.UP, new ItemStack(Items.BEEF));
        time.text(100).attachKeyFrame().text("A belt running into the side of a grill slides items onto its grate").pointAt(beside(BELT_GRILL)).placeNearTarget();
        time.finishText();
        finish(scene, BELT_GRILL);
        time.text(100).text("Once they're done, they slide off the far side onto the next belt").pointAt(beside(BELT_GRILL)).placeNearTarget();
        time.finishText();

        // And anything that isn't a recipe simply rolls past instead of being eaten
        scene.world().createItemOnBelt(BELT_IN.south(), Direction.UP, new ItemStack(Items.COBBLESTONE));
        time.text(90).text("Anything the grill can't process slides straight across").pointAt(beside(BELT_GRILL)).placeNearTarget();
        time.finishText();
    }

    /** Sends the arm for an item, waits on it, and drops the result onto the depot. */
    private static void armTakes(CreateSceneBuilder scene, Timeline time, ItemStack item) {
        // Target index 0 with the input phase aims at the first interaction point written by
        // buildSingleGrill, the grill's TAKE point.
        moveArm(scene, ArmBlockEntity.Phase.MOVE_TO_INPUT, ItemStack.EMPTY, 0);
        time.idle(ARM_MOVE);
        // Removes the item from the grill through the arm's handler at the moment the arm arrives.
        takeOne(scene, GRILL, true);
        // The arm leaves holding the finished item, so its return trip shows the item in its grip.
        moveArm(scene, ArmBlockEntity.Phase.MOVE_TO_OUTPUT, item, 0);
        time.idle(ARM_MOVE);
        // The arm's item is not transferred; a fresh copy of the stack is created on the depot
        // when the arm arrives.
        scene.world().createItemOnBeltLike(DEPOT, Direction.UP, item);
    }

    /** Walks the arm back to rest with no target point. */
    private static void armRests(CreateSceneBuilder scene, Timeline time) {
        // SEARCH_INPUTS with index -1 matches the idle state set up in buildSingleGrill.
        moveArm(scene, ArmBlockEntity.Phase.SEARCH_INPUTS, ItemStack.EMPTY, -1);
        time.idle(ARM_MOVE);
    }

    /**
     * Drives the arm by rewriting its saved state: saves full metadata, overrides phase, held
     * item, target index and progress, then reloads it with readClient.
     */
    private static void moveArm(SceneBuilder scene, ArmBlockEntity.Phase phase, ItemStack held, int target) {
        scene.world().modifyBlockEntity(ARM, ArmBlockEntity.class, arm -> {
            HolderLookup.Provider registries = arm.getLevel().registryAccess();
            CompoundTag tag = arm.saveWithFullMetadata(registries);
            // The phase is stored by enum constant name.
            tag.putString("Phase", phase.name());
            tag.put("HeldItem", held.saveOptional(registries));
            tag.putInt("TargetPointIndex", target);
            // Progress is reset to zero so each movement animates from its start.
            tag.putFloat("MovementProgress", 0);
            arm.readClient(tag, registries);
        });
    }

    /** Flips the lever, powering the wire and locking or unlocking the hopper below. */
    private static void setLever(SceneBuilder scene, SceneBuildingUtil util, Timeline time, boolean on) {
        scene.overlay().showControls(util.vector().topOf(LEVER), Pointing.DOWN, 30).rightClick();
        time.idle(10);
        scene.world().modifyBlock(LEVER, state -> state.setValue(LeverBlock.POWERED, on), false);
        // Wire power is 15 when the lever is on and 0 when it is off.
        scene.world().modifyBlock(DUST, state -> state.setValue(RedStoneWireBlock.POWER, on ? 15 : 0), false);
        // A powered vanilla hopper is locked, so ENABLED is set to the inverse of the lever.
        scene.world().modifyBlock(HOPPER, state -> state.setValue(HopperBlock.ENABLED, !on), false);
        scene.effects().indicateRedstone(LEVER);
        time.idle(20);
    }

    /** Places the single grill machine and links the arm to the grill and the depot. */
    private static void buildSingleGrill(SceneBuilder scene) {
        scene.world().setBlock(HOPPER, Blocks.HOPPER.defaultBlockState(), false);
        scene.world().setBlock(GRILL, BlockRegistry.CAMPFIRE_GRILL.getDefaultState().setValue(CampfireBlock.FACING, Direction.SOUTH), false);
        scene.world().setBlock(FUNNEL, AllBlocks.ANDESITE_FUNNEL.getDefaultState().setValue(FunnelBlock.FACING, Direction.SOUTH), false);
        // Connects the wire only east and west, linking the lever on one side with the hopper on
        // the other.
        scene.world().setBlock(DUST, Blocks.REDSTONE_WIRE.defaultBlockState()
            .setValue(RedStoneWireBlock.EAST, RedstoneSide.SIDE)
            .setValue(RedStoneWireBlock.WEST, RedstoneSide.SIDE)
            .setValue(RedStoneWireBlock.NORTH, RedstoneSide.NONE)
            .setValue(RedStoneWireBlock.SOUTH, RedstoneSide.NONE), false);
        // A floor lever facing east, toward the wire.
        scene.world().setBlock(LEVER, Blocks.LEVER.defaultBlockState().setValue(LeverBlock.FACE, AttachFace.FLOOR).setValue(LeverBlock.FACING, Direction.EAST), false);
        scene.world().setBlock(COG, AllBlocks.COGWHEEL.getDefaultState(), false);
        scene.world().setBlock(DEPOT, AllBlocks.DEPOT.getDefaultState(), false);
        scene.world().setBlock(ARM, AllBlocks.MECHANICAL_ARM.getDefaultState(), false);

        scene.world().modifyBlockEntity(ARM, ArmBlockEntity.class, arm -> {
            HolderLookup.Provider registries = arm.getLevel().registryAccess();

            // Point order sets the indices: the grill TAKE point is 0 and the depot DEPOSIT point
            // is 1.
            ListTag points = new ListTag();
            points.add(armPoint(GRILL, "createrancher:campfire_grill", "TAKE"));
            points.add(armPoint(DEPOT, "create:depot", "DEPOSIT"));

            CompoundTag tag = arm.saveWithFullMetadata(registries);
            tag.put("InteractionPoints", points);
            // Starts the arm idle with no target, the same state armRests returns it to.
            tag.putString("Phase", ArmBlockEntity.Phase.SEARCH_INPUTS.name());
            tag.putInt("TargetPointIndex", -1);
            arm.readClient(tag, registries);
        });
    }

    /** Shows redstone particles on the wire for as long as it is there. */
    private static void sparkleRedstone(SceneBuilder scene) {
        // A non-blocking instruction, so the scene keeps running while it ticks for up to 5000
        // ticks.
        scene.addInstruction(new TickingInstruction(false, 5000) {
            private boolean gone;
            @Override
            public void tick(PonderScene ponder) {
                super.tick(ponder);
                PonderLevel level = ponder.getWorld();
                BlockState dust = level.getBlockState(DUST);
                // Once the wire position holds another block, such as the air set before the belt
                // part, the instruction marks itself complete.
                if (!dust.is(Blocks.REDSTONE_WIRE)) {
                    gone = true;
                    return;
                }
                // Runs the wire's own particle animation on every third tick; vanilla wire shows
                // particles only while its power is above zero, so they appear only while the
                // lever is on.
                if (remainingTicks % 3 != 0) return;
                dust.getBlock().animateTick(dust, level, DUST, level.random);
            }
            @Override
            public void reset(PonderScene ponder) {
                super.reset(ponder);
                // Clears the flag so a rewound or replayed scene shows the particles again.
                gone = false;
            }
            @Override
            public boolean isComplete() {
                return gone || super.isComplete();
            }
        });
    }

    /**
     * Builds one arm interaction point entry with a block type id, a mode and a position relative
     * to the arm.
     */
    private static CompoundTag armPoint(BlockPos target, String type, String mode) {
        CompoundTag point = new CompoundTag();
        point.putString("Type", type);
        // Stored relative to the arm: GRILL minus ARM gives (-1, 1, 2) and DEPOT minus ARM gives
        // (-1, 0, -1).
        point.put("Pos", NbtUtils.writeBlockPos(target.subtract(ARM)));
        point.putString("Mode", mode);
        return point;
    }

    /** Places food on a grill one item at a time. */
    private static void place(Timeline time, SceneBuilder scene, BlockPos grill, ItemStack stack, int slots) {
        // Calls placeFood once per requested slot, 4 ticks apart; five slots take 20 ticks.
        for (int i = 0; i < slots; i++) {
            scene.world().modifyBlockEntity(grill, GrillBlockEntity.class, be -> be.placeFood(stack));
            time.idle(4);
        }
    }

    /** Shows a grate being placed and swaps the block for its grill. */
    private static void addGrate(SceneBuilder scene, SceneBuildingUtil util, Timeline time, BlockPos pos, BlockState grill) {
        // Shows the grate hint, waits 15 ticks, swaps in the grill state, calls hold, then waits
        // 10 more: 25 ticks per grill.
        scene.overlay().showControls(util.vector().topOf(pos), Pointing.DOWN, 40).rightClick().withItem(ItemRegistry.ITEM_GRATE.asStack());
        time.idle(15);
        scene.world().setBlock(pos, grill, false);
        hold(scene, pos);
        time.idle(10);
    }

    private static Vec3 beside(BlockPos pos) {
        // The west face of the block at mid height and mid z: beside(CAMPFIRE) gives (2, 1.5,
        // 0.5).
        return Vec3.atLowerCornerOf(pos).add(0, 0.5, 0.5);
    }

    private static void hold(SceneBuilder scene, BlockPos grill) {
        // Calls presentHold on the grill block entity at that position.
        scene.world().modifyBlockEntity(grill, GrillBlockEntity.class, GrillBlockEntity::presentHold);
    }

    private static void finish(SceneBuilder scene, BlockPos grill) {
        // The one-argument form of presentTimeLeft, as opposed to the two-argument call used when
        // the arm begins taking items.
        scene.world().modifyBlockEntity(grill, GrillBlockEntity.class, be -> be.presentTimeLeft(3));
    }

    /** Takes one item out through the hopper's or the arm's item handler. */
    private static void takeOne(SceneBuilder scene, BlockPos grill, boolean byArm) {
        scene.world().modifyBlockEntity(grill, GrillBlockEntity.class, be -> {
            // Scans slots in order and returns after the first slot that gives up an item, so each
            // call removes at most one item and does nothing if every slot is empty.
            IItemHandler handler = byArm ? be.getArmItemHandler(ARM) : be.getItemHandler();
            for (int slot = 0; slot < handler.getSlots(); slot++)
                if (!handler.extractItem(slot, 1, false).isEmpty()) return;
        });
    }

    private static void clearDrops(SceneBuilder scene) {
        // Removes every item entity in the scene, including any the grills have popped off.
        scene.world().modifyEntities(ItemEntity.class, Entity::discard);
    }
}
