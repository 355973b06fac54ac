/*
 * Scripts two Ponder scenes for the livestock drain: one where animals walk onto a drain and fluid
 * builds up in it, and one where drains join, are pumped out and are filled or emptied by bucket.
 * Neither scene runs the drain's own logic. Instead the nested Store keeps a running list of fluid
 * totals for a set of drain positions, and after each change the scene calls write to push evenly
 * split shares into each drain's block entity. Mobs are moved through PonderMobs, and Store.fill
 * interleaves adding fluid with idling, so the level rises in ten-tick steps while text is on
 * screen.
 */
package com.ixnenix.createrancher.ponder;

import com.ixnenix.createrancher.content.drain.LivestockDrainBlock;
import com.ixnenix.createrancher.content.drain.LivestockDrainBlockEntity;
import com.ixnenix.createrancher.content.drain.LivestockDrainGroup;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.FluidRegistry;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SuspiciousEffectHolder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class LivestockDrainScenes {
    private static final int FADE_TICKS = 10;
    private static final int CLICK_TICKS = 40;
    /**
     * The granularity at which Store.fill and the pump loop update the drains: smaller values give
     * smoother levels but queue more scene instructions.
     */
    private static final int STEP_TICKS = 10;

    /**
     * FLOOR_DRAIN sits at y 0 in the middle of the 5x5 base plate used by milking, so it appears
     * with the plate. The other positions belong to storing: three drains in a row along x, with
     * the pump and tank north of the middle one and the cog east of the pump.
     */
    private static final BlockPos FLOOR_DRAIN = new BlockPos(2, 0, 2);
    private static final BlockPos DRAIN = new BlockPos(2, 1, 2);
    private static final BlockPos WEST_DRAIN = new BlockPos(1, 1, 2);
    private static final BlockPos EAST_DRAIN = new BlockPos(3, 1, 2);
    private static final BlockPos PUMP = new BlockPos(2, 1, 1);
    private static final BlockPos TANK = new BlockPos(2, 1, 0);
    private static final BlockPos COG = new BlockPos(3, 1, 1);

    public static void milking(SceneBuilder scene, SceneBuildingUtil util) {
        CreateSceneBuilder builder = new CreateSceneBuilder(scene);

        builder.title("livestock_drain", "Collecting Fluids from Livestock");
        builder.configureBasePlate(0, 0, 5);
        builder.scaleSceneView(1.4f);
        builder.showBasePlate();
        builder.idle(FADE_TICKS);

        Vec3 drain = util.vector().topOf(FLOOR_DRAIN);
        // A Store over the floor drain alone, so its capacity is one drain's worth. The stacks
        // below hold per-tick rates of 2 mb, which fill multiplies by each step's length.
        Store store = new Store(List.of(FLOOR_DRAIN));
        FluidStack milk = new FluidStack(NeoForgeMod.MILK.get(), 2);
        FluidStack stew = new FluidStack(FluidRegistry.MUSHROOM_STEW.get().getSource(), 2);
        FluidStack suspiciousStew = new FluidStack(FluidRegistry.SUSPICIOUS_STEW.get().getSource(), 2);
        // Attaching the oxeye daisy's effects as a component makes this stack differ from plain
        // stew, so Store.add keeps it as a separate total rather than merging it into the stew.
        suspiciousStew.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, SuspiciousEffectHolder.tryGet(Items.OXEYE_DAISY).getSuspiciousEffects());

        builder.overlay().showText(160)
                .text("Livestock Drains collect fluid from the animals standing on them at a rate of 2mb/t per animal")
                .pointAt(drain)
                .placeNearTarget();
        builder.idle(FADE_TICKS + 160);

        // Spawns at z 5.3, just past the plate's south edge, facing yaw 180; the 2.8-block walk
        // north over 40 ticks ends at z 2.5, the centre of the block above the floor drain.
        PonderMobs cow = PonderMobs.spawn(builder, EntityType.COW, new Vec3(2.5, 1, 5.3), 180.0f, false);
        cow.walk(builder, new Vec3(0, 0, -2.8), 40);
        builder.overlay().showText(100)
                .attachKeyFrame()
                .text("Cows and goats give milk...")
                .pointAt(drain)
                .placeNearTarget();
        // fill idles for its whole 110 ticks, so it also serves as the wait for the 100-tick text.
        // At 2 mb per tick it adds 220 mb of milk.
        store.fill(builder, 110, milk);
        cow.walk(builder, new Vec3(0, 0, 2.8), 40);
        // The cow is discarded once it has walked back off the plate, so it does not linger in the
        // scene.
        builder.world().modifyEntity(cow.link(), Entity::discard);

        PonderMobs mooshroom = PonderMobs.spawn(builder, EntityType.MOOSHROOM, new Vec3(2.5, 1, 5.3), 180.0f, false);
        mooshroom.walk(builder, new Vec3(0, 0, -2.8), 40);
        builder.overlay().showText(100)
                .text("...while Mooshrooms give mushroom stew instead")
                .pointAt(drain)
                .placeNearTarget();
        store.fill(builder, 110, stew);
        mooshroom.walk(builder, new Vec3(0, 0, 2.8), 40);
        builder.world().modifyEntity(mooshroom.link(), Entity::discard);

        builder.overlay().showText(140)
                .attachKeyFrame()
                .text("Different fluids can be in a drain at once, each sharing whatever space is available")
                .pointAt(drain)
                .placeNearTarget();
        builder.idle(FADE_TICKS + 140);
        // This mooshroom stays on the drain for the rest of the scene. It is the only one switched
        // to the brown variant, which the suspicious-stew step relies on.
        PonderMobs brown = PonderMobs.spawn(builder, EntityType.MOOSHROOM, new Vec3(2.5, 1, 5.3), 180.0f, false);
        builder.world().modifyEntity(brown.link(), entity -> ((MushroomCow)entity).setVariant(MushroomCow.MushroomType.BROWN));
        brown.walk(builder, new Vec3(0, 0, -2.8), 40);
        builder.overlay().showControls(util.vector().of(2.5, 2.4, 2.5), Pointing.DOWN, CLICK_TICKS)
                .rightClick()
                .withItem(new ItemStack(Items.OXEYE_DAISY));
        builder.idle(CLICK_TICKS + 10);
        builder.overlay().showText(190)
                .attachKeyFrame()
                .text("A brown mooshroom that has eaten a flower gives one serving of that flower's suspicious stew, then mushroom stew again")
                .pointAt(drain)
                .placeNearTarget();
        // 130 ticks of suspicious stew (260 mb) followed by 70 ticks of plain stew (140 mb),
        // matching the text's one serving and then stew again. Store.add clamps each addition to
        // the room left, so once the single drain is full, later fills add nothing.
        store.fill(builder, 130, suspiciousStew);
        store.fill(builder, 70, stew);
        builder.overlay().showText(160)
                .text("Animals from other mods work too, giving whatever fluid they would give to a bowl or a bucket")
                .pointAt(drain)
                .placeNearTarget();
        store.fill(builder, 170, stew);
        BlockPos carpet = FLOOR_DRAIN.above();
        builder.world().setBlock(carpet, Blocks.WHITE_CARPET.defaultBlockState(), false);
        // Raises the mob by 1/16 of a block, the carpet's height, so it stands on the carpet
        // instead of inside it.
        builder.world().modifyEntity(brown.link(), entity -> entity.setPos(entity.position().add(0, 1d / 16, 0)));
        builder.world().showSection(util.select().position(carpet), Direction.DOWN);
        builder.idle(FADE_TICKS + 5);
        // topOf(carpet) is one block above the carpet's position, so subtracting 15/16 places the
        // pointer on the carpet's upper surface.
        builder.overlay().showText(190)
                .attachKeyFrame()
                .text("Animals anywhere in the block above a drain can be processed, this means carpet or slabs can be placed above the drain")
                .pointAt(util.vector().topOf(carpet).add(0, -15d / 16, 0))
                .placeNearTarget();
        store.fill(builder, 200, stew);
    }

    public static void storing(SceneBuilder scene, SceneBuildingUtil util) {
        CreateSceneBuilder builder = new CreateSceneBuilder(scene);

        builder.title("livestock_drain_storing", "Storing and Moving Livestock Fluids");
        builder.configureBasePlate(0, 0, 5);
        builder.scaleSceneView(1.2f);
        builder.showBasePlate();
        builder.idle(FADE_TICKS);

        FluidStack milk = new FluidStack(NeoForgeMod.MILK.get(), 1);
        Selection alone = util.select().position(DRAIN);
        // One drain holding 900 mb of milk, written to its block entity before the section fades
        // in, so it appears partly full.
        Store one = new Store(List.of(DRAIN));
        one.add(milk.copyWithAmount(900));
        one.write(builder);
        builder.world().showSection(alone, Direction.DOWN);
        builder.idle(FADE_TICKS + 5);
        builder.overlay().showText(120)
                .text("A Livestock Drain holds 1500mb of fluid")
                .pointAt(util.vector().blockSurface(DRAIN, Direction.WEST))
                .placeNearTarget();
        builder.idle(FADE_TICKS + 120);

        // Each side drain gets only the connection flag that points at the middle drain; the
        // middle drain gets both flags once they are shown.
        builder.world().setBlock(WEST_DRAIN, alone().setValue(LivestockDrainBlock.EAST, true), false);
        builder.world().setBlock(EAST_DRAIN, alone().setValue(LivestockDrainBlock.WEST, true), false);
        // A new Store over all three drains replaces the single one and starts again at the same
        // 900 mb, which write spreads as 300 mb per drain.
        Store three = new Store(List.of(WEST_DRAIN, DRAIN, EAST_DRAIN));
        three.add(milk.copyWithAmount(900));
        three.write(builder);
        // The shares are written before the side drains fade in, so they appear already holding
        // their part.
        builder.world().showSection(util.select().position(WEST_DRAIN).add(util.select().position(EAST_DRAIN)), Direction.DOWN);
        builder.world().modifyBlock(DRAIN, state -> state.setValue(LivestockDrainBlock.EAST, true).setValue(LivestockDrainBlock.WEST, true), false);
        builder.idle(FADE_TICKS + 5);
        builder.overlay().showText(170)
                .attachKeyFrame()
                .text("Drains placed side by side at the same height connect; they combine their contents and their capacity")
                .pointAt(util.vector().topOf(EAST_DRAIN))
                .placeNearTarget();
        builder.idle(FADE_TICKS + 170);

        Selection pipes = util.select().position(PUMP)
                .add(util.select().position(TANK))
                .add(util.select().position(COG));
        builder.world().showSection(pipes, Direction.DOWN);
        builder.idle(FADE_TICKS + 5);
        builder.world().setKineticSpeed(util.select().position(PUMP).add(util.select().position(COG)), 32);
        builder.overlay().showText(160)
                .attachKeyFrame()
                .text("Pumps and pipes on its sides or underneath can take fluid out of all of the connected drains")
                .pointAt(util.vector().blockSurface(PUMP, Direction.WEST))
                .placeNearTarget();
        // Sixteen passes of ten ticks each. Every pass removes 40 mb of milk (4 mb per tick) from
        // the drains and adds the same to the tank, moving 640 mb in all. That leaves 260 mb,
        // which write splits as 87, 87 and 86.
        for (int i = 0; i < 160; i += STEP_TICKS) {
            three.take(NeoForgeMod.MILK.get(), 4 * STEP_TICKS);
            three.write(builder);
            // Each pass builds its own stack, so every queued tank fill captures a separate value.
            FluidStack piped = milk.copyWithAmount(4 * STEP_TICKS);
            builder.world().modifyBlockEntity(TANK, FluidTankBlockEntity.class,
                    be -> be.getTankInventory().fill(piped, IFluidHandler.FluidAction.EXECUTE));
            builder.idle(STEP_TICKS);
        }
        builder.idle(STEP_TICKS);
        builder.overlay().showText(120)
                .text("They can pump fluid in too")
                .pointAt(util.vector().blockSurface(PUMP, Direction.WEST))
                .placeNearTarget();
        builder.idle(FADE_TICKS + 120);
        // The pump is stopped before the bucket demonstration, so the milk level holds still.
        builder.world().setKineticSpeed(util.select().position(PUMP).add(util.select().position(COG)), 0);

        Vec3 drain = util.vector().topOf(WEST_DRAIN);
        builder.overlay().showControls(drain, Pointing.DOWN, CLICK_TICKS)
                .rightClick()
                .withItem(new ItemStack(Items.WATER_BUCKET));
        // The water appears seven ticks into the click prompt; the later idle of CLICK_TICKS + 3
        // brings this step to 50 ticks in total.
        builder.idle(7);
        // Water becomes its own total beside the 260 mb of milk, 1260 mb in all. write splits the
        // water as 334, 333 and 333.
        three.add(new FluidStack(Fluids.WATER, FluidType.BUCKET_VOLUME));
        three.write(builder);
        builder.idle(CLICK_TICKS + 3);
        builder.overlay().showText(150)
                .attachKeyFrame()
                .text("Players can also use buckets to manually fill or empty it")
                .pointAt(drain)
                .placeNearTarget();
        builder.idle(FADE_TICKS + 150);
        builder.overlay().showControls(drain, Pointing.DOWN, CLICK_TICKS)
                .rightClick()
                .withItem(new ItemStack(Items.BUCKET));
        builder.idle(7);
        // Removes the whole bucket of water. take then drops the emptied stack, so write leaves
        // only milk in the drains.
        three.take(Fluids.WATER, FluidType.BUCKET_VOLUME);
        three.write(builder);
        builder.idle(CLICK_TICKS + 3);
    }

    /**
     * The registered drain's default state, used as the base for each side drain before its one
     * connection flag is set.
     */
    private static BlockState alone() {
        return BlockRegistry.LIVESTOCK_DRAIN.getDefaultState();
    }

    // Tracks the combined contents of connected drains and spreads them evenly across each drain
    private static class Store {
        /**
         * The order of the positions decides which drains receive the remainder in write. totals
         * holds one stack per distinct fluid-and-component pair.
         */
        private final List<BlockPos> drains;
        private final List<FluidStack> totals = new ArrayList<>();

        Store(List<BlockPos> drains) {
            this.drains = drains;
        }

        /**
         * Capacity grows with the number of drains: three drains hold three times
         * LivestockDrainGroup.CAPACITY.
         */
        private int capacity() {
            return LivestockDrainGroup.CAPACITY * drains.size();
        }

        private int total() {
            int total = 0;
            for (FluidStack fluid : totals) {
                total += fluid.getAmount();
            }
            return total;
        }

        /**
         * Clamps before merging: with 100 mb of room, an offer of 220 mb adds only 100, and zero
         * or negative room returns at once. The amount then grows a total with the same fluid and
         * components, or is appended as a copy, so the caller's stack is never stored.
         */
        void add(FluidStack fluid) {
            int amount = Math.min(fluid.getAmount(), capacity() - total());
            if (amount <= 0) return;
            for (FluidStack total : totals) {
                if (FluidStack.isSameFluidSameComponents(total, fluid)) {
                    total.grow(amount);
                    return;
                }
            }
            totals.add(fluid.copyWithAmount(amount));
        }

        /**
         * Matches by fluid only, ignoring components, and shrinks just the first match, never
         * below zero. removeIf then drops any emptied stack, so total and write never see zero
         * entries.
         */
        void take(Fluid fluid, int amount) {
            for (FluidStack total : totals) {
                if (total.is(fluid)) {
                    total.shrink(Math.min(amount, total.getAmount()));
                    break;
                }
            }
            totals.removeIf(FluidStack::isEmpty);
        }

        /**
         * Drain i gets amount / count of every total, and the remainder goes one unit each to the
         * first drains: 7 mb over three drains gives 3, 2 and 2. Zero shares are left out, and
         * each drain gets a new list because the block-entity lambda captures it.
         */
        void write(SceneBuilder scene) {
            int count = drains.size();
            for (int i = 0; i < count; i++) {
                List<FluidStack> share = new ArrayList<>();
                for (FluidStack total : totals) {
                    int remainder = total.getAmount() % count;
                    int amount = total.getAmount() / count + (i < remainder ? 1 : 0);
                    if (amount > 0) share.add(total.copyWithAmount(amount));
                }
                scene.world().modifyBlockEntity(drains.get(i), LivestockDrainBlockEntity.class,
                        be -> be.setShareForPonder(share));
            }
        }

        /**
         * Advances the scene by exactly ticks, in steps of STEP_TICKS with a shorter final step:
         * 135 ticks gives thirteen steps of 10 and one of 5. Each step adds every per-tick stack
         * times the step length, writes the shares, then idles.
         */
        void fill(SceneBuilder scene, int ticks, FluidStack... perTick) {
            for (int i = 0; i < ticks; i += STEP_TICKS) {
                int step = Math.min(STEP_TICKS, ticks - i);
                for (FluidStack fluid : perTick) {
                    add(fluid.copyWithAmount(fluid.getAmount() * step));
                }
                write(scene);
                scene.idle(step);
            }
        }
    }
}
