/*
 * Builds a Ponder scene in which a burner block is heated first by a bucket of lava and then by
 * biofuel, with a pump line fading in between to show fuel being piped in. The scene is a timed
 * script: each overlay or world change is followed by an idle long enough to cover its display
 * time. The burner's heat is never simulated; the fuel helper writes both the block entity's fuel
 * and the block's heat level directly, so what the scene shows depends only on the arguments
 * passed to it.
 */
package com.ixnenix.createrancher.ponder;

import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerBlockEntity;
import com.ixnenix.createrancher.index.FluidRegistry;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class LiquidBlazeBurnerScenes {
    private static final int FADE_TICKS = 10;
    private static final int CLICK_TICKS = 40;

    /**
     * The layout runs along the x axis at height 1: the burner at x 1, then pump, pipe and tank
     * eastward, with the cog at z 3 beside the pump so it can drive it.
     */
    private static final BlockPos BURNER = new BlockPos(1, 1, 2);
    private static final BlockPos PUMP = new BlockPos(2, 1, 2);
    private static final BlockPos PIPE = new BlockPos(3, 1, 2);
    private static final BlockPos TANK = new BlockPos(4, 1, 2);
    private static final BlockPos COG = new BlockPos(2, 1, 3);

    public static void burning(SceneBuilder scene, SceneBuildingUtil util) {
        CreateSceneBuilder builder = new CreateSceneBuilder(scene);

        builder.title("liquid_blaze_burner", "Burning Liquid Fuel");
        builder.configureBasePlate(0, 0, 5);
        builder.showBasePlate();
        builder.idle(5);

        builder.world().showSection(util.select().position(BURNER), Direction.DOWN);
        builder.idle(FADE_TICKS);
        builder.overlay().showText(140)
                .attachKeyFrame()
                .text("Like a Blaze Burner, the Liquid Blaze Burner heats whatever is above it, but it burns liquid fuels instead of items")
                .placeNearTarget()
                .pointAt(util.vector().topOf(BURNER));
        // Waits ten ticks longer than the 140-tick text, so the next step starts after the text
        // box has gone.
        builder.idle(150);

        builder.overlay().showControls(util.vector().topOf(BURNER), Pointing.DOWN, CLICK_TICKS)
                .rightClick()
                .withItem(new ItemStack(Items.LAVA_BUCKET));
        builder.idle(FADE_TICKS);
        // The fuel change lands FADE_TICKS into the 40-tick click prompt, so the burner reacts
        // while the prompt is still on screen; the CLICK_TICKS idle that follows lets the prompt
        // run out before the next text appears.
        fuel(builder, Fluids.LAVA, BlazeBurnerBlock.HeatLevel.KINDLED);
        builder.idle(CLICK_TICKS);
        builder.overlay().showText(60)
                .attachKeyFrame()
                .text("Fuel can be poured in from a bucket...")
                .placeNearTarget()
                .pointAt(util.vector().topOf(BURNER));
        builder.idle(70);

        Selection pipes = util.select().position(PUMP)
                .add(util.select().position(PIPE))
                .add(util.select().position(TANK))
                .add(util.select().position(COG));
        // The tank gets 4000 mb of lava before its section fades in, so it already appears full
        // when shown.
        builder.world().modifyBlockEntity(TANK, FluidTankBlockEntity.class,
                be -> be.getTankInventory().fill(new FluidStack(Fluids.LAVA, 4000), IFluidHandler.FluidAction.EXECUTE));
        builder.world().showSection(pipes, Direction.DOWN);
        builder.idle(FADE_TICKS);
        // Only the pump and cog are given speed 32; the pipe and tank are left out of the speed
        // selection.
        builder.world().setKineticSpeed(util.select().position(PUMP).add(util.select().position(COG)), 32);
        builder.overlay().showText(60)
                .text("...or piped in")
                .placeNearTarget()
                .pointAt(util.vector().blockSurface(PUMP, Direction.NORTH));
        builder.idle(70);

        builder.overlay().showControls(util.vector().topOf(BURNER), Pointing.DOWN, CLICK_TICKS)
                .rightClick()
                .withItem(new ItemStack(FluidRegistry.BIOFUEL.get().getBucket()));
        builder.idle(FADE_TICKS);
        fuel(builder, FluidRegistry.BIOFUEL.get().getSource(), BlazeBurnerBlock.HeatLevel.SEETHING);
        builder.idle(CLICK_TICKS);
        builder.overlay().showText(100)
                .attachKeyFrame()
                .text("Lava keeps the blaze heated; some fuels, like Biofuel, superheat it")
                .placeNearTarget()
                .pointAt(util.vector().topOf(BURNER));
        builder.idle(110);

        builder.markAsFinished();
    }

    /**
     * Sets one bucket (FluidType.BUCKET_VOLUME) of the given fluid on the burner's block entity,
     * then forces the HEAT_LEVEL property, so the heat shown comes from the argument and not from
     * the fuel. Callers must therefore pair each fluid with the level it should display, as with
     * lava and KINDLED or biofuel and SEETHING.
     */
    private static void fuel(CreateSceneBuilder builder, Fluid fluid, BlazeBurnerBlock.HeatLevel heat) {
        builder.world().modifyBlockEntity(BURNER, LiquidBlazeBurnerBlockEntity.class,
                be -> be.setFuel(new FluidStack(fluid, FluidType.BUCKET_VOLUME)));
        builder.world().modifyBlock(BURNER, state -> state.setValue(BlazeBurnerBlock.HEAT_LEVEL, heat), false);
    }
}
