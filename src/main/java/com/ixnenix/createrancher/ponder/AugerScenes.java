/*
 * Scripts the single Ponder scene for the Auger as one long sequence of queued world edits,
 * overlays and idle waits on a CreateSceneBuilder. The idle calls alone set the timing, so each
 * text duration is paired by hand with the wait that follows it. Placement is not simulated:
 * blocks are prebuilt or set while hidden, and reshape rewrites their SLOPE and PART states to
 * show how columns join, slope and stand upright again. Item flow is staged the same way. feed
 * drops a visual item, discards it and inserts straight into the Auger's item handler, while
 * takeOut extracts from the handler and spawns an item at the output funnel. Segments share grid
 * positions, so each one clears its blocks to air before the next reuses them.
 */
package com.ixnenix.createrancher.ponder;

import com.ixnenix.createrancher.content.auger.AugerBlock;
import com.ixnenix.createrancher.content.auger.AugerBlock.Part;
import com.ixnenix.createrancher.content.auger.AugerBlock.Slope;
import com.ixnenix.createrancher.content.auger.AugerBlock.Trim;
import com.ixnenix.createrancher.content.auger.AugerBlockEntity;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.funnel.FunnelBlock;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Scenes:
 * - "auger"                    (Auger): stacking columns, shaft spin, chest interaction, item flow,
 *                              diagonal extension, turning upright, lying variant.
 */
public class AugerScenes {
	/**
	 * Kinetic speed given to every driven selection; the scene negates it to reverse item flow, so
	 * the sign alone picks the direction.
	 */
	private static final int SPEED = 64;
	/**
	 * Item count used for every demo stack, and also the most that takeOut extracts from one slot
	 * in a single call.
	 */
	private static final int STACK = 16;
	/**
	 * Total ticks one feed call idles (8 before the insert plus 7 after). Segments subtract stacks
	 * × FEED_TICKS from their wait so the segment length stays fixed, e.g. 175 − 4 × 15 = 115.
	 */
	private static final int FEED_TICKS = 15;
	/**
	 * How long each right-click hint stays up; the scene waits 7 ticks before changing blocks, so
	 * the change lands while the hint is still showing.
	 */
	private static final int CLICK_TICKS = 40;
	private static final int FADE_TICKS = 10;

	/**
	 * Several positions coincide across segments: CHEST and LYING_SHAFT at (0,1,1), FUNNEL_IN and
	 * LYING_FIRST at (1,1,1), START and LYING_LAST at (3,1,1), DIAGONAL_IN and LYING_OUT at
	 * (3,2,1), CHEST_COLUMN_SHAFT and DIAGONAL_OUT at (0,4,1). The first vertical column spans y 1
	 * to 3 directly above SHAFT.
	 */
	private static final BlockPos SHAFT = new BlockPos(2, 0, 1);
	private static final BlockPos BOTTOM = new BlockPos(2, 1, 1); // vertical Auger column
	private static final BlockPos TOP = new BlockPos(2, 3, 1);
	private static final BlockPos FUNNEL_IN = new BlockPos(1, 1, 1); // input beside the column bottom
	private static final BlockPos FUNNEL_OUT = new BlockPos(2, 3, 0); // output on the north side of the column top
	private static final BlockPos CHEST = new BlockPos(0, 1, 1);
	/**
	 * The chest column runs from directly above CHEST up to the shaft at y 4.
	 */
	private static final BlockPos CHEST_COLUMN_BOTTOM = new BlockPos(0, 2, 1);
	private static final BlockPos CHEST_COLUMN_SHAFT = new BlockPos(0, 4, 1);

	/**
	 * Each diagonal step moves one block west and one up: START (3,1) → DIAGONAL (2,2) → END
	 * (1,3). UPRIGHT sits straight above END, and DIAGONAL_SHAFT sits under START.
	 */
	private static final BlockPos DIAGONAL_SHAFT = new BlockPos(3, 0, 1);
	private static final BlockPos START = new BlockPos(3, 1, 1);
	private static final BlockPos DIAGONAL = new BlockPos(2, 2, 1);
	private static final BlockPos END = new BlockPos(1, 3, 1);
	private static final BlockPos UPRIGHT = new BlockPos(1, 4, 1);
	private static final BlockPos DIAGONAL_IN = new BlockPos(3, 2, 1);
	private static final BlockPos DIAGONAL_OUT = new BlockPos(0, 4, 1);

	/**
	 * The horizontal row runs east from LYING_FIRST to LYING_LAST and is driven from its west end;
	 * the input and output funnels sit on top of its first and last blocks.
	 */
	private static final BlockPos LYING_SHAFT = new BlockPos(0, 1, 1);
	private static final BlockPos LYING_FIRST = new BlockPos(1, 1, 1);
	private static final BlockPos LYING_LAST = new BlockPos(3, 1, 1);
	private static final BlockPos LYING_IN = new BlockPos(1, 2, 1);
	private static final BlockPos LYING_OUT = new BlockPos(3, 2, 1);

	/**
	 * Segments in authored order: end-to-end stacking → rotation and flow; interaction with the
	 * chest; item flow; diagonal extension; turning the column upright again; then lying mode.
	 */
	public static void auger(SceneBuilder builder, SceneBuildingUtil util) {
		CreateSceneBuilder scene = new CreateSceneBuilder(builder);
		scene.title("auger", "Carrying Items with the Auger");
		scene.configureBasePlate(0, 0, 5);
		scene.scaleSceneView(.9f);
		scene.showBasePlate();

		scene.idle(10);

		// End-to-end vertical stacking.
		Selection column = util.select().fromTo(BOTTOM, TOP);
		// The blocks already exist hidden, and each pass relabels the previous top before showing
		// the next block. The visible column reads SINGLE, then BOTTOM+TOP, then BOTTOM+MIDDLE+TOP
		// at y 1..3.
		for (int i = 0; i < 3; i++) {
			BlockPos pos = BOTTOM.above(i);
			if (i > 0) // join the new Auger to the growing column
				reshape(scene, pos.below(), Slope.NONE, i == 1 ? Part.BOTTOM : Part.MIDDLE);
			reshape(scene, pos, Slope.NONE, i == 0 ? Part.SINGLE : Part.TOP);
			scene.world().showSection(util.select().position(pos), Direction.DOWN);
			scene.idle(8);
		}
		scene.idle(7);
		scene.overlay().showText(130)
				.text("Augers placed end to end join into one column")
				.pointAt(util.vector().blockSurface(TOP, Direction.WEST))
				.placeNearTarget();
		scene.idle(140);

		// SHAFT is added to the selection so the driving shaft is drawn turning along with the
		// column.
		scene.world().setKineticSpeed(column.copy().add(util.select().position(SHAFT)), SPEED);
		scene.effects().rotationDirectionIndicator(BOTTOM);
		scene.overlay().showText(160).attachKeyFrame()
				.text("The column can be spun from either end. Like belts, Augers do not consume stress")
				.pointAt(util.vector().blockSurface(BOTTOM, Direction.WEST))
				.placeNearTarget();
		scene.idle(170);

		// Pulling items from and pushing items into an adjacent chest.
		Selection chestColumn = util.select().fromTo(CHEST, CHEST_COLUMN_SHAFT);
		// The chest is left out of this selection so only the column above it is set spinning.
		Selection chestColumnTurning = util.select().fromTo(CHEST_COLUMN_BOTTOM, CHEST_COLUMN_SHAFT);
		// A shaft on top drives the chest column from its upper end; this same position later
		// receives the diagonal output funnel.
		scene.world().setBlock(CHEST_COLUMN_SHAFT, AllBlocks.SHAFT.getDefaultState(), false);
		// Three slots are filled so there is something to pull out while the column spins at
		// +SPEED.
		scene.world().modifyBlockEntity(CHEST, ChestBlockEntity.class, chest -> {
			chest.setItem(0, new ItemStack(Items.IRON_INGOT, STACK));
			chest.setItem(1, new ItemStack(Items.COAL, STACK));
			chest.setItem(2, new ItemStack(Items.IRON_INGOT, STACK));
		});
		scene.world().showSection(chestColumn, Direction.DOWN);
		scene.idle(15);

		scene.world().setKineticSpeed(chestColumnTurning, SPEED);
		scene.effects().rotationDirectionIndicator(CHEST_COLUMN_BOTTOM);
		scene.overlay().showText(160).attachKeyFrame()
				.text("When the end of an Auger column faces an inventory, it can pull items directly out of it...")
				.pointAt(util.vector().topOf(CHEST).add(0, -.125, -.5))
				.placeNearTarget();
		scene.idle(170);

		// Only the sign flips: the same selection at −SPEED runs items the other way, back into
		// the chest.
		scene.world().setKineticSpeed(chestColumnTurning, -SPEED);
		scene.effects().rotationDirectionIndicator(CHEST_COLUMN_BOTTOM);
		scene.overlay().showText(160)
				.text("...and push items directly into it")
				.pointAt(util.vector().topOf(CHEST).add(0, -.125, -.5))
				.placeNearTarget();
		scene.idle(170);

		scene.world().hideSection(chestColumn, Direction.UP);
		scene.idle(15);
		// Hiding only animates; the blocks stay until set to air. Clearing them frees (0,1,1) and
		// (0,4,1) for the lying shaft and the diagonal output funnel.
		scene.world().setBlocks(chestColumn, Blocks.AIR.defaultBlockState(), false);

		// Placed while still hidden, so it already exists when diagonalFunnels is shown later. It
		// faces west and extracts, sitting west of UPRIGHT at (1,4,1).
		scene.world().setBlock(DIAGONAL_OUT, AllBlocks.ANDESITE_FUNNEL.getDefaultState()
				.setValue(FunnelBlock.FACING, Direction.WEST)
				.setValue(FunnelBlock.EXTRACTING, true), false);
		scene.world().showSection(util.select().position(FUNNEL_IN), Direction.DOWN);
		scene.idle(15);
		scene.overlay().showText(165).attachKeyFrame()
				.text("Items can be input at any point along the side of the Auger")
				.pointAt(util.vector().topOf(FUNNEL_IN))
				.placeNearTarget();
		ItemStack[] stacks = { new ItemStack(Items.COPPER_BLOCK, STACK), new ItemStack(Items.WHEAT, STACK),
				new ItemStack(Items.COPPER_BLOCK, STACK), new ItemStack(Items.WHEAT, STACK) };
		// Each call idles FEED_TICKS, so the four stacks take 60 ticks while the text stays on
		// screen.
		for (ItemStack stack : stacks)
			feed(scene, util.vector().topOf(FUNNEL_IN), FUNNEL_IN, BOTTOM, stack);

		scene.idle(175 - stacks.length * FEED_TICKS);
		scene.overlay().showText(135)
				.text("Items inside the Auger will move upwards as the screw inside spins")
				.pointAt(util.vector().blockSurface(BOTTOM.above(), Direction.WEST))
				.placeNearTarget();
		scene.idle(145);
		scene.overlay().showText(135).attachKeyFrame()
				.text("At the top of the column, items will collect to be taken out")
				.pointAt(util.vector().blockSurface(TOP, Direction.WEST))
				.placeNearTarget();
		scene.idle(145);
		scene.world().showSection(util.select().position(FUNNEL_OUT), Direction.DOWN);
		scene.idle(15);
		scene.overlay().showText(140).attachKeyFrame()
				.text("Add an output anywhere on the side of the Auger to remove items")
				.pointAt(util.vector().blockSurface(FUNNEL_OUT, Direction.NORTH))
				.placeNearTarget();
		// Only the first two fed stacks come out here, copper then wheat, in feed order; the rest
		// remain inside when the flow reverses.
		for (int i = 0; i < 2; i++) {
			scene.idle(25);
			takeOut(scene, TOP, FUNNEL_OUT, Vec3.atLowerCornerOf(FUNNEL_OUT).add(.5, .3, .1),
					new Vec3(0, .1, -.08), stacks[i]);
		}
		scene.idle(150);

		// Clears the item entities spawned by takeOut so they do not linger while the flow
		// reverses.
		scene.world().modifyEntities(ItemEntity.class, Entity::discard);
		scene.world().setKineticSpeed(column.copy().add(util.select().position(SHAFT)), -SPEED);
		scene.effects().rotationDirectionIndicator(BOTTOM);
		scene.overlay().showText(150).attachKeyFrame()
				.text("Spin the Auger the other direction to move items downwards")
				.pointAt(util.vector().blockSurface(BOTTOM.above(), Direction.WEST))
				.placeNearTarget();
		scene.idle(160);
		scene.world().hideSection(column.copy().add(util.select().position(FUNNEL_IN)).add(util.select().position(FUNNEL_OUT)),
				Direction.UP);
		// A second sweep removes any items left before the column vanishes.
		scene.world().modifyEntities(ItemEntity.class, Entity::discard);

		scene.idle(15);
		// After this, (2,2,1) is air, which is why DIAGONAL is later placed with a full state
		// rather than reshaped.
		scene.world().setBlocks(column, Blocks.AIR.defaultBlockState(), false);
		scene.world().setBlock(SHAFT, Blocks.SNOW_BLOCK.defaultBlockState(), false);
		// From here on the diagonal chain is driven through START from below.
		scene.world().setBlock(DIAGONAL_SHAFT, AllBlocks.SHAFT.getDefaultState(), false);

		// Extend the column diagonally by placing against the side of the first Auger.
		scene.idle(10);
		// START is reset to a lone Auger so the click below can show it turning into the base of a
		// slope.
		reshape(scene, START, Slope.NONE, Part.SINGLE);
		scene.world().showSection(util.select().position(START), Direction.DOWN);
		scene.idle(20);

		ItemStack augerItem = BlockRegistry.AUGER.asStack();
		scene.overlay().showControls(util.vector().blockSurface(START, Direction.WEST), Pointing.DOWN, CLICK_TICKS)
				.rightClick().withItem(augerItem);

		scene.idle(7);
		// After the click, START becomes the bottom of a west slope and a new top piece appears
		// one block west and one block up.
		reshape(scene, START, Slope.START_WEST, Part.BOTTOM);
		// Every AugerBlock property is set explicitly because this position holds air, so there is
		// no state to modify.
		scene.world().setBlock(DIAGONAL, BlockRegistry.AUGER.getDefaultState()
				.setValue(AugerBlock.AXIS, Direction.Axis.Y)
				.setValue(AugerBlock.SLOPE, Slope.END_WEST)
				.setValue(AugerBlock.PART, Part.TOP)
				.setValue(AugerBlock.TRIM, Trim.NONE), false);
		scene.world().showSection(util.select().position(DIAGONAL), Direction.DOWN);
		scene.idle(43);
		scene.overlay().showText(170).attachKeyFrame()
				.text("Placing an Auger against the side of another Auger extends the column diagonally")
				.pointAt(util.vector().blockSurface(DIAGONAL, Direction.WEST))
				.placeNearTarget();
		scene.idle(180);

		scene.overlay().showControls(util.vector().blockSurface(DIAGONAL, Direction.WEST), Pointing.DOWN, CLICK_TICKS)
				.rightClick().withItem(augerItem);
		scene.idle(7);
		// Second click: the former top becomes the slope's middle piece, and END becomes the new
		// top, still sloping west.
		reshape(scene, DIAGONAL, Slope.DIAGONAL_WEST, Part.SINGLE);
		reshape(scene, END, Slope.END_WEST, Part.TOP);
		scene.world().showSection(util.select().position(END), Direction.DOWN);
		scene.idle(43);
		scene.overlay().showControls(util.vector().topOf(END), Pointing.LEFT, CLICK_TICKS).rightClick()
				.withItem(augerItem);
		scene.idle(7);
		// Third click, on top of END: END becomes a middle piece and the prebuilt UPRIGHT block
		// above it is revealed, ending the slope in a vertical run.
		reshape(scene, END, Slope.END_WEST, Part.MIDDLE);
		scene.world().showSection(util.select().position(UPRIGHT), Direction.DOWN);
		scene.idle(43);
		scene.overlay().showText(160)
				.text("The Auger column can be extended diagonally or turned upright again")
				.pointAt(util.vector().blockSurface(UPRIGHT, Direction.WEST))
				.placeNearTarget();
		scene.idle(170);

		// Items and rotation follow the bottom-to-top diagonal chain.
		Selection diagonalColumn = util.select().position(START).add(util.select().position(DIAGONAL))
				.add(util.select().fromTo(END, UPRIGHT));
		Selection diagonalFunnels = util.select().position(DIAGONAL_IN).add(util.select().position(DIAGONAL_OUT));
		scene.world().showSection(diagonalFunnels, Direction.DOWN);
		scene.idle(15);
		scene.world().setKineticSpeed(diagonalColumn.copy().add(util.select().position(DIAGONAL_SHAFT)), SPEED);
		scene.effects().rotationDirectionIndicator(START);
		scene.overlay().showText(180).attachKeyFrame()
				.text("Items and rotation will move smoothly between diagonal and vertical Augers")
				.pointAt(util.vector().blockSurface(START, Direction.WEST))
				.placeNearTarget();
		ItemStack[] diagonalStacks = { new ItemStack(Items.IRON_INGOT, STACK), new ItemStack(Items.COBBLESTONE, STACK),
				new ItemStack(Items.IRON_INGOT, STACK) };
		for (ItemStack stack : diagonalStacks)
			feed(scene, util.vector().topOf(DIAGONAL_IN), DIAGONAL_IN, START, stack);
		// Pads the segment to 190 ticks: 190 − 3 × 15 = 145.
		scene.idle(190 - diagonalStacks.length * FEED_TICKS);
		// The 25-tick gap after each takeOut lets the three spawned items leave one at a time.
		for (ItemStack stack : diagonalStacks) {
			takeOut(scene, UPRIGHT, DIAGONAL_OUT, Vec3.atLowerCornerOf(DIAGONAL_OUT).add(.1, .3, .5),
					new Vec3(-.08, .1, 0), stack);
			scene.idle(25);
		}
		scene.idle(15);
		scene.world().hideSection(diagonalColumn.copy().add(diagonalFunnels), Direction.UP);
		scene.world().setBlock(DIAGONAL_SHAFT, Blocks.WHITE_CONCRETE.defaultBlockState(), false);
		scene.world().modifyEntities(ItemEntity.class, Entity::discard);

		// Horizontal row driven by a lying shaft.
		scene.idle(20);
		// Clears everything the diagonal segment used, including FUNNEL_IN at (1,1,1), which the
		// lying row reuses.
		scene.world().setBlocks(diagonalColumn.copy().add(diagonalFunnels).add(util.select().position(FUNNEL_IN)),
				Blocks.AIR.defaultBlockState(), false);
		// Axis X lines the shaft up with the row east of it.
		scene.world().setBlock(LYING_SHAFT, AllBlocks.SHAFT.getDefaultState()
				.setValue(BlockStateProperties.AXIS, Direction.Axis.X), false);
		// The row is placed hidden in its final BOTTOM, MIDDLE, TOP form. The loop below rewinds
		// and rebuilds those labels so the row appears to join block by block, ending in the same
		// form.
		for (int i = 0; i < 3; i++)
			scene.world().setBlock(LYING_FIRST.east(i), BlockRegistry.AUGER.getDefaultState()
					.setValue(AugerBlock.AXIS, Direction.Axis.X)
					.setValue(AugerBlock.SLOPE, Slope.NONE)
					.setValue(AugerBlock.PART, i == 0 ? Part.BOTTOM : i == 1 ? Part.MIDDLE : Part.TOP)
					.setValue(AugerBlock.TRIM, Trim.NONE), false);
		// The funnel on the first Auger inserts, and the one on the last Auger extracts.
		scene.world().setBlock(LYING_IN, funnel(false), false);
		scene.world().setBlock(LYING_OUT, funnel(true), false);
		scene.world().showSection(util.select().position(LYING_SHAFT), Direction.DOWN);
		scene.idle(10);
		for (int i = 0; i < 3; i++) {
			BlockPos pos = LYING_FIRST.east(i);
			if (i > 0) // join the new Auger to the growing row
				reshape(scene, pos.west(), Slope.NONE, i == 1 ? Part.BOTTOM : Part.MIDDLE);
			reshape(scene, pos, Slope.NONE, i == 0 ? Part.SINGLE : Part.TOP);
			scene.world().showSection(util.select().position(pos), Direction.DOWN);
			scene.idle(8);
		}
		scene.idle(7);
		scene.overlay().showText(130).attachKeyFrame()
				.text("Augers can also be placed horizontally")
				.pointAt(util.vector().blockSurface(LYING_FIRST, Direction.WEST))
				.placeNearTarget();
		scene.idle(140);

		Selection line = util.select().fromTo(LYING_FIRST, LYING_LAST);
		scene.world().showSection(util.select().position(LYING_IN).add(util.select().position(LYING_OUT)), Direction.DOWN);
		scene.idle(15);
		scene.world().setKineticSpeed(line.copy().add(util.select().position(LYING_SHAFT)), SPEED);
		scene.effects().rotationDirectionIndicator(LYING_FIRST);
		scene.overlay().showText(170)
				.text("Like the vertical Augers, the direction items move in is controlled by the rotation direction")
				.pointAt(util.vector().topOf(LYING_IN))
				.placeNearTarget();
		ItemStack[] lyingStacks = { new ItemStack(Items.WHEAT, STACK), new ItemStack(Items.COPPER_BLOCK, STACK),
				new ItemStack(Items.WHEAT, STACK) };
		for (ItemStack stack : lyingStacks)
			feed(scene, util.vector().topOf(LYING_IN), LYING_IN, LYING_FIRST, stack);
		// Pads the segment to 180 ticks: 180 − 3 × 15 = 135.
		scene.idle(180 - lyingStacks.length * FEED_TICKS);
		for (ItemStack stack : lyingStacks) {
			takeOut(scene, LYING_LAST, LYING_OUT, util.vector().topOf(LYING_OUT), new Vec3(0, .25, -.05), stack);
			scene.idle(25);
		}
		scene.idle(20);
	}

	/**
	 * Builds an upward-facing andesite funnel to sit on top of a lying Auger; extracting chooses
	 * an output funnel over an input one.
	 */
	private static BlockState funnel(boolean extracting) {
		return AllBlocks.ANDESITE_FUNNEL.getDefaultState().setValue(FunnelBlock.FACING, Direction.UP)
				.setValue(FunnelBlock.EXTRACTING, extracting);
	}

	/**
	 * Swaps only SLOPE and PART, keeping AXIS and TRIM as they are. The block at pos must already
	 * be an Auger, because setValue on a state lacking either property throws
	 * IllegalArgumentException.
	 */
	private static void reshape(CreateSceneBuilder scene, BlockPos pos, Slope slope, Part part) {
		scene.world().modifyBlock(pos, state -> state
				.setValue(AugerBlock.SLOPE, slope)
				.setValue(AugerBlock.PART, part), false);
	}

	/**
	 * Fakes one funnel insertion. A copy of stack drops from 0.6 above the given point and is
	 * discarded after 8 ticks; then the funnel flaps and a fresh copy goes straight into slot 0 of
	 * the Auger's handler, not simulated. Copies keep the caller's array entry apart from the
	 * handler, since that entry is passed to takeOut later.
	 */
	private static void feed(CreateSceneBuilder scene, Vec3 above, BlockPos funnel, BlockPos auger, ItemStack stack) {
		ElementLink<EntityElement> dropped = scene.world().createItemEntity(above.add(0, .6, 0),
				new Vec3(0, -.1, 0), stack.copy());
		scene.idle(8);
		scene.world().modifyEntity(dropped, Entity::discard);
		scene.world().flapFunnel(funnel, false);
		scene.world().modifyBlockEntity(auger, AugerBlockEntity.class,
				be -> be.getItemHandler().insertItem(0, stack.copy(), false));
		scene.idle(7);
	}

	/**
	 * Fakes one funnel extraction without idling. Up to STACK items are removed from the Auger,
	 * and an item entity of the caller's stack then appears at from with the given motion. The
	 * spawned item is the stack passed in, not what was extracted, so callers pass stacks in fed
	 * order.
	 */
	private static void takeOut(CreateSceneBuilder scene, BlockPos auger, BlockPos funnel, Vec3 from,
			Vec3 motion, ItemStack stack) {
		scene.world().modifyBlockEntity(auger, AugerBlockEntity.class, be -> {
			IItemHandler handler = be.getItemHandler();
			// take from slot 1 first, fall back to slot 0
			if (handler.extractItem(1, STACK, false).isEmpty())
				handler.extractItem(0, STACK, false);
		});
		// True here and false in feed pair the flap with items leaving versus entering.
		scene.world().flapFunnel(funnel, true);
		scene.world().createItemEntity(from, motion, stack.copy());
	}
}
