/*
 * Builds two Ponder scenes for the Smart Depot on one shared layout: a chest at the bottom, the
 * depot on top of it, and a press or a fan with a campfire above. usingTheSmartDepot shows the
 * depot pulling items from the chest onto its top, then the amount and item filter, then the
 * sneak-placed mode that pushes items into the chest, and finally the wrench toggle. processing
 * shows a press and a fan working an item before it goes down into the chest. Each transfer is
 * drawn by creating an item on the depot, waiting, removing it and flashing the chest, so all
 * timing lives in the idle calls. Both scenes end with markAsFinished.
 */
package com.ixnenix.createrancher.ponder;

import com.ixnenix.createrancher.content.depot.SmartDepotBlock;
import com.ixnenix.createrancher.content.depot.SmartDepotBlockEntity;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity;
import com.simibubi.create.content.kinetics.press.PressingBehaviour;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class SmartDepotScenes {

    private static final int FADE_TICKS  = 10;
    /**
     * Length of each on-screen click prompt; the idles after each click add up to at least this
     * long, so the prompt is gone before the next step.
     */
    private static final int CLICK_TICKS = 40;

    /**
     * Chest, depot and press share the column x=2, z=2; the campfire and fan sit at y=3, one and
     * two blocks to the south.
     */
    private static final BlockPos CHEST    = new BlockPos(2, 1, 2);
    private static final BlockPos DEPOT    = new BlockPos(2, 2, 2);
    private static final BlockPos PRESS    = new BlockPos(2, 4, 2);
    private static final BlockPos FAN      = new BlockPos(2, 3, 4);
    private static final BlockPos CAMPFIRE = new BlockPos(2, 3, 3);

    // ── Using the Smart Depot ────────────────────────────────────────────────

    public static void usingTheSmartDepot(SceneBuilder scene, SceneBuildingUtil util) {
        CreateSceneBuilder s = new CreateSceneBuilder(scene);
        s.title("smart_depot", "Using the Smart Depot");
        s.configureBasePlate(0, 0, 5);
        s.showBasePlate();
        s.idle(10);

        Selection chest = util.select().position(CHEST);
        Selection depot = util.select().position(DEPOT);
        // 3/16 below the depot's top surface, where items sit; used as the pointer for clicks and
        // for text about the top.
        Vec3 topCenter  = util.vector().topOf(DEPOT).add(0, -3.0 / 16, 0);
        Vec3 sideFront  = util.vector().blockSurface(DEPOT, Direction.WEST);
        // A point at the middle of the depot's north side, 3/16 above its lower edge, used for the
        // filter slot highlight and for clicks on it.
        Vec3 filterPos  = util.vector().of(2.5, 2 + 3.0 / 16, 2.028125);

        s.world().showSection(chest, Direction.DOWN);
        s.idle(10);
        s.world().showSection(depot, Direction.DOWN);
        s.idle(15);

        s.overlay().showText(120)
                .text("The Smart Depot works like a Brass Funnel and a Depot in one block")
                .pointAt(sideFront)
                .placeNearTarget();
        s.idle(130);

        s.overlay().showText(140).attachKeyFrame()
                .text("Placed above an inventory, it pulls items out of it, like Brass Funnel facing up would...")
                .pointAt(util.vector().blockSurface(CHEST, Direction.WEST))
                .placeNearTarget();
        s.idle(30);

        // Direction.DOWN makes the stack arrive from below, as if pulled from the chest; the 64
        // here contrasts with the 16 shown once the filter amount is set.
        s.world().createItemOnBeltLike(DEPOT, Direction.DOWN, new ItemStack(Items.IRON_INGOT, 64));

        s.idle(120);
        s.overlay().showText(140)
                .text("...but instead of throwing the item out as an entity, it puts them on top of itself")
                .pointAt(topCenter)
                .placeNearTarget();
        s.idle(150);

        s.overlay().showControls(topCenter, Pointing.DOWN, CLICK_TICKS).rightClick();
        s.idle(7);
        // Removed 7 ticks into the 40-tick prompt, so the items vanish as the click lands.
        s.world().removeItemsFromBelt(DEPOT);
        s.idle(CLICK_TICKS + 3);

        s.overlay().showText(140)
                .text("Items wait on top until they're taken, by hand or by machines, and then it pulls up the next items")
                .pointAt(topCenter)
                .placeNearTarget();
        s.idle(20);
        // A new stack appears 20 ticks after the top is emptied, showing the next pull.
        s.world().createItemOnBeltLike(DEPOT, Direction.DOWN, new ItemStack(Items.IRON_INGOT, 64));

        s.idle(130);
        s.world().removeItemsFromBelt(DEPOT);

        // ── Filter demo ──────────────────────────────────────────────────────────

        s.overlay().showFilterSlotInput(filterPos, Direction.NORTH, 100);
        // Written straight into block entity NBT: FilterAmount 16 with UpTo false, matching the
        // 16-ingot stack that follows.
        s.world().modifyBlockEntityNBT(depot, SmartDepotBlockEntity.class, nbt -> {
            nbt.putInt("FilterAmount", 16);
            nbt.putBoolean("UpTo", false);
        });
        s.idle(40);

        s.overlay().showText(160).attachKeyFrame()
                .text("Like a Brass Funnel, the value panel on its sides sets how many items it takes at a time")
                .pointAt(filterPos)
                .placeNearTarget();
        s.idle(40);
        s.world().createItemOnBeltLike(DEPOT, Direction.DOWN, new ItemStack(Items.IRON_INGOT, 16));
        s.idle(130);
        // Cleared before the item filter step, so the gold stack lands on an empty top.
        s.world().removeItemsFromBelt(DEPOT);

        ItemStack gold = new ItemStack(Items.GOLD_INGOT);
        s.overlay().showFilterSlotInput(filterPos, Direction.NORTH, 80);
        s.overlay().showControls(filterPos, Pointing.DOWN, CLICK_TICKS).rightClick().withItem(gold);
        s.idle(10);
        // Set 10 ticks into the click, so the filter shows gold while the prompt is playing.
        s.world().setFilterData(depot, SmartDepotBlockEntity.class, gold);
        s.idle(40);
        s.overlay().showText(140).attachKeyFrame()
                .text("Using an item on the filter slot makes it take only matching items")
                .pointAt(filterPos)
                .placeNearTarget();
        s.idle(40);
        // 16 gold ingots, which match both the new filter item and the amount set earlier.
        s.world().createItemOnBeltLike(DEPOT, Direction.DOWN, new ItemStack(Items.GOLD_INGOT, 16));
        s.idle(110);

        // ── Mode switch ──────────────────────────────────────────────────────────

        s.world().hideSection(depot, Direction.UP);
        s.idle(15);
        s.world().removeItemsFromBelt(DEPOT);
        // EXTRACTING false gives the mode shown next, where items on top go down into the chest.
        s.world().modifyBlock(DEPOT, state -> state.setValue(SmartDepotBlock.EXTRACTING, false), false);
        // Removing the Filter tag clears the gold filter; FilterAmount stays as it was written
        // earlier.
        s.world().modifyBlockEntityNBT(depot, SmartDepotBlockEntity.class, nbt -> nbt.remove("Filter"));

        // The prompt shows a sneaking right-click with a Smart Depot on the chest top, and the
        // depot drops back in 7 ticks later.
        s.overlay().showControls(util.vector().topOf(CHEST), Pointing.DOWN, CLICK_TICKS)
                .rightClick().whileSneaking().withItem(BlockRegistry.SMART_DEPOT.asStack());
        s.idle(7);
        s.world().showSection(depot, Direction.DOWN);
        s.idle(43);

        s.overlay().showText(160).attachKeyFrame()
                .text("Placed while sneaking, it works the other way: whatever is set on its top goes into the inventory below")
                .pointAt(sideFront)
                .placeNearTarget();
        s.idle(170);

        // ── Input mode ───────────────────────────────────────────────────────────

        ItemStack copper = new ItemStack(Items.COPPER_INGOT, 16);
        s.overlay().showControls(topCenter, Pointing.DOWN, CLICK_TICKS).rightClick().withItem(copper);
        s.idle(7);
        // The copper comes in from the north, stays 12 ticks, then is removed with a success flash
        // on the chest, which reads as set on top and sent down.
        s.world().createItemOnBeltLike(DEPOT, Direction.NORTH, copper);
        s.idle(12);
        s.world().removeItemsFromBelt(DEPOT);
        s.effects().indicateSuccess(CHEST);
        s.idle(CLICK_TICKS + 1);

        // ── Depositing with an input mode filter ─────────────────────────────────

        s.overlay().showFilterSlotInput(filterPos, Direction.NORTH, 80);
        s.overlay().showControls(filterPos, Pointing.DOWN, CLICK_TICKS).rightClick().withItem(copper);
        s.idle(10);
        // A single copper ingot sets the filter; the 16-stack appears only in the hand of the
        // click prompt.
        s.world().setFilterData(depot, SmartDepotBlockEntity.class, new ItemStack(Items.COPPER_INGOT));
        s.idle(40);

        s.overlay().showText(160).attachKeyFrame()
                .text("Its filter then decides which items go into the inventory; anything else stays on top")
                .pointAt(filterPos)
                .placeNearTarget();
        s.idle(40);
        // Cobblestone does not match the copper filter, so it stays on top for 130 ticks before
        // being cleared.
        s.world().createItemOnBeltLike(DEPOT, Direction.NORTH, new ItemStack(Items.COBBLESTONE, 16));
        s.idle(130);
        s.world().removeItemsFromBelt(DEPOT);

        // ── Wrench toggle ────────────────────────────────────────────────────────

        s.overlay().showControls(sideFront, Pointing.LEFT, CLICK_TICKS)
                .rightClick().withItem(AllItems.WRENCH.asStack());
        s.idle(7);
        // cycle flips EXTRACTING from false back to true, matching the wrench click shown 7 ticks
        // earlier.
        s.world().modifyBlock(DEPOT, state -> state.cycle(SmartDepotBlock.EXTRACTING), false);
        s.idle(43);

        s.overlay().showText(140).attachKeyFrame()
                .text("A Wrench switches it between pulling items up and putting them in, the arrow on its side shows which mode it is in")
                .pointAt(sideFront)
                .placeNearTarget();
        s.idle(150);

        s.markAsFinished();
    }

    // ── Processing on the Smart Depot ────────────────────────────────────────

    public static void processing(SceneBuilder scene, SceneBuildingUtil util) {
        CreateSceneBuilder s = new CreateSceneBuilder(scene);
        s.title("smart_depot_processing", "Processing on the Smart Depot");
        s.configureBasePlate(0, 0, 5);
        // Shifted down one block and scaled to 0.9 so that the column from the chest up to the
        // press at y=4 fits in view.
        s.setSceneOffsetY(-1);
        s.scaleSceneView(0.9f);
        s.showBasePlate();
        s.idle(10);

        Selection chest = util.select().position(CHEST);
        Selection depot = util.select().position(DEPOT);
        // PRESS to PRESS.south(2) covers z 2 to 4 at y=4, three blocks in a line running south
        // from the press.
        Selection press = util.select().fromTo(PRESS, PRESS.south(2));
        // The campfire and the fan, two blocks at y=3.
        Selection fan   = util.select().fromTo(FAN, CAMPFIRE);
        Vec3 topCenter  = util.vector().topOf(DEPOT).add(0, -3.0 / 16, 0);
        Vec3 sideFront  = util.vector().blockSurface(DEPOT, Direction.WEST);

        s.world().showSection(chest, Direction.DOWN);
        s.idle(10);
        s.world().showSection(depot, Direction.DOWN);
        s.idle(10);
        // The speed is set before the section appears, so the press is already turning as it drops
        // in.
        s.world().setKineticSpeed(press, -64);
        s.world().showSection(press, Direction.DOWN);
        s.idle(15);

        s.overlay().showText(140).attachKeyFrame()
                .text("Like a Regular Depot, machines can process the items on its top")
                .pointAt(util.vector().blockSurface(PRESS, Direction.WEST))
                .placeNearTarget();
        s.idle(150);

        s.overlay().showText(160).attachKeyFrame()
                .text("The Smart Depot waits while a machine processes the item on its top...")
                .pointAt(sideFront)
                .placeNearTarget();
        ItemStack ironIngot = new ItemStack(Items.IRON_INGOT);
        // A single ingot, so the later particle call can reuse this same stack for its item.
        s.world().createItemOnBeltLike(DEPOT, Direction.NORTH, ironIngot);
        s.idle(20);
        // Starting the press in BELT mode brings its head down onto the depot top; 15 ticks later
        // the particles and the ingot-to-sheet swap are timed to the hit.
        s.world().modifyBlockEntity(PRESS, MechanicalPressBlockEntity.class,
                mpbe -> mpbe.getPressingBehaviour().start(PressingBehaviour.Mode.BELT));
        s.idle(15);
        s.world().modifyBlockEntity(PRESS, MechanicalPressBlockEntity.class,
                mpbe -> mpbe.getPressingBehaviour()
                        .makePressingParticleEffect(util.vector().centerOf(DEPOT).add(0, 0.5, 0), ironIngot));
        s.world().removeItemsFromBelt(DEPOT);
        // Direction.UP brings the sheet in from above; it is removed 5 ticks later with a chest
        // flash, showing it sent down as soon as it is made.
        s.world().createItemOnBeltLike(DEPOT, Direction.UP, AllItems.IRON_SHEET.asStack());
        s.idle(5);
        s.world().removeItemsFromBelt(DEPOT);
        s.effects().indicateSuccess(CHEST);

        s.idle(130);
        s.overlay().showText(150)
                .text("...and deposits the resulting crafted item into the inventory below as soon as it's made, unless the machine will work on it again")
                .pointAt(util.vector().blockSurface(CHEST, Direction.WEST))
                .placeNearTarget();
        s.idle(160);

        s.overlay().showText(120).attachKeyFrame()
                .text("Anything no machine can work on goes straight in")
                .pointAt(sideFront)
                .placeNearTarget();
        s.idle(20);
        // Cobblestone is removed after only 10 ticks, against 35 for the pressed ingot, showing
        // that it goes straight in.
        s.world().createItemOnBeltLike(DEPOT, Direction.NORTH, new ItemStack(Items.COBBLESTONE));
        s.idle(10);
        s.world().removeItemsFromBelt(DEPOT);
        s.effects().indicateSuccess(CHEST);
        s.idle(100);

        // ── Fan ───────────────────────────────────────────────────────────────────

        s.world().hideSection(press, Direction.UP);
        s.idle(15);
        // As with the press, the speed is set before the section is shown.
        s.world().setKineticSpeed(fan, -64);
        s.world().showSection(fan, Direction.DOWN);
        s.idle(15);

        s.overlay().showText(160).attachKeyFrame()
                .text("The same goes for any other machines that can process items on the top of a Depot")
                .pointAt(util.vector().blockSurface(CAMPFIRE, Direction.WEST))
                .placeNearTarget();
        s.world().createItemOnBeltLike(DEPOT, Direction.NORTH, new ItemStack(Items.BEEF));
        // The beef sits on top for 80 ticks, is swapped for cooked beef, and that goes down 5
        // ticks later with a chest flash.
        s.idle(80);
        s.world().removeItemsFromBelt(DEPOT);
        s.world().createItemOnBeltLike(DEPOT, Direction.UP, new ItemStack(Items.COOKED_BEEF));
        s.idle(5);
        s.world().removeItemsFromBelt(DEPOT);
        s.effects().indicateSuccess(CHEST);
        s.idle(85);

        s.markAsFinished();
    }
}
