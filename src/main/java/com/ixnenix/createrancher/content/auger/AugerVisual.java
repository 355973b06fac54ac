package com.ixnenix.createrancher.content.auger;

import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityVisual;
import com.simibubi.create.content.kinetics.base.RotatingInstance;
import com.simibubi.create.foundation.render.AllInstanceTypes;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.FlatLit;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.visual.SimpleDynamicVisual;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Flywheel draws an auger's props. A straight part is one shaft and its helix, both turned on
 * the spot. A joint is one turning axle. A diagonal is one axle along its own line and a row of
 * alternating helix panes over the unit range the renderer computes, posed the way the renderer
 * draws them. The loose items are drawn by the renderer only.
 */
public class AugerVisual extends KineticBlockEntityVisual<AugerBlockEntity> implements SimpleDynamicVisual {

    /**
     * The state the instances were built for. Block states are shared instances, so an identity
     * check detects a change.
     */
    private BlockState shownState;

    /**
     * These are reset to null by clear(). Readers copy them to locals before use.
     */
    @Nullable private volatile RotatingInstance axle;
    @Nullable private volatile RotatingInstance helix;
    @Nullable private volatile TransformedInstance turningAxle;
    /** A diagonal's panes, in unit order starting at {@link #firstUnit}. */
    private volatile List<TransformedInstance> panes = List.of();
    /** The unit range the panes show; empty while {@code lastUnit < firstUnit}. */
    private long firstUnit;
    /**
     * With firstUnit 0, this starts as an empty range. diagonalUnits always spans at least five
     * units, so the first matchPanes always builds.
     */
    private long lastUnit = -1;

    public AugerVisual(VisualizationContext context, AugerBlockEntity blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
        build();
    }

    private void build() {
        shownState = blockEntity.getBlockState();
        AugerBlock.Slope slope = AugerBlock.slopeOf(shownState);
        // Joints and diagonals get only the turning axle here. A diagonal's panes are built later
        // by matchPanes in beginFrame.
        if (slope == AugerBlock.Slope.NONE) {
            buildStraight();
        } else {
            PartialModel model = slope.kind == AugerBlock.Slope.Kind.DIAGONAL
                    ? PartialModelRegistry.AUGER_DIAGONAL_AXLE : PartialModelRegistry.AUGER_JOINT_AXLE;
            turningAxle = instancerProvider().instancer(InstanceTypes.TRANSFORMED, Models.partial(model))
                    .createInstance();
            relight(turningAxle);
        }
    }

    private void buildStraight() {
        Direction.Axis axis = AugerBlock.axisOf(shownState);
        axle = instancerProvider().instancer(AllInstanceTypes.ROTATING, Models.partial(AllPartialModels.SHAFT))
                .createInstance();
        // The shaft model is turned from up onto the part's axis. The helix instead takes the
        // renderer's toAxis turn below.
        axle.rotateToFace(Direction.UP, axis).setup(blockEntity).setPosition(getVisualPosition())
                .setChanged();
        helix = instancerProvider().instancer(AllInstanceTypes.ROTATING,
                        Models.partial(PartialModelRegistry.AUGER_HELIX[shownState.getValue(AugerBlock.PART).ordinal()]))
                .createInstance();
        helix.setup(blockEntity).setPosition(getVisualPosition());
        helix.rotation.set(AugerRenderer.toAxis(axis));
        helix.setChanged();
        relight(axle, helix);
    }

    /** Rebuilds the pane row only when its unit range has changed. */
    private void matchPanes() {
        long[] units = AugerRenderer.diagonalUnits(blockEntity);
        // The range shifts only when the neighbour at either end changes between diagonal and not.
        if (units[0] == firstUnit && units[1] == lastUnit) {
            return;
        }
        deletePanes();
        List<TransformedInstance> made = new ArrayList<>();
        for (long unit = units[0]; unit <= units[1]; unit++) {
            TransformedInstance pane = instancerProvider().instancer(InstanceTypes.TRANSFORMED,
                    Models.partial(Math.floorMod(unit, 2) == 0
                            ? PartialModelRegistry.AUGER_HELIX_EVEN : PartialModelRegistry.AUGER_HELIX_ODD))
                    .createInstance();
            relight(pane);
            made.add(pane);
        }
        firstUnit = units[0];
        lastUnit = units[1];
        // panes is only ever replaced as a whole with an unmodifiable list, never edited in place.
        panes = List.copyOf(made);
    }

    /** Rebuilds after a block state change, then poses the turning axle (and panes) for this frame. */
    public void beginFrame(DynamicVisual.Context context) {
        // Any state change, including slope or part, discards all instances and rebuilds from the
        // new state.
        if (blockEntity.getBlockState() != shownState) {
            clear();
            build();
        }
        // Straight parts have no turning axle; their rotating instances are kept current by
        // update.
        if (turningAxle == null) {
            return;
        }
        AugerBlock.Slope slope = AugerBlock.slopeOf(shownState);
        if (slope.kind == AugerBlock.Slope.Kind.DIAGONAL) {
            placeDiagonal(slope.leaning());
        } else {
            placeJoint(slope);
        }
    }

    /** Turns a joint's axle by the joint angle. */
    private void placeJoint(AugerBlock.Slope slope) {
        turningAxle.setIdentityTransform().translate(getVisualPosition())
                .rotateCentered(AugerRenderer.jointAngle(blockEntity), Direction.UP);
        // An end joint's axle is flipped over.
        if (slope.kind == AugerBlock.Slope.Kind.END) {
            turningAxle.rotateCentered(Mth.PI, Direction.EAST);
        }
        turningAxle.setChanged();
    }

    /** Poses a diagonal's axle and its panes the same way the renderer draws them. */
    private void placeDiagonal(Direction towards) {
        matchPanes();
        Quaternionf tilt = AugerRenderer.toDiagonal(towards);
        Vector3f line = AugerRenderer.diagonalLine(towards);
        float angle = AugerRenderer.diagonalAngle(blockEntity);
        double middle = AugerRenderer.diagonalMiddle(blockEntity);
        // The pose order matches the renderer: position, line offset, tilt, spin, then each pane's
        // step along the line.
        turningAxle.setIdentityTransform().translate(getVisualPosition()).translate(line).rotateCentered(tilt).rotateCentered(angle, Direction.UP).setChanged();
        List<TransformedInstance> shown = panes;
        for (int i = 0; i < shown.size(); i++) {
            // Pane i shows unit firstUnit + i.
            shown.get(i).setIdentityTransform().translate(getVisualPosition()).translate(line).rotateCentered(tilt).rotateCentered(angle, Direction.UP)
                    .translate(0, (float) (((firstUnit + i) * 4 - middle + 8) / 16), 0).setChanged();
        }
    }

    private void deletePanes() {
        List<TransformedInstance> old = panes;
        // The field is emptied before the old instances are deleted.
        panes = List.of();
        for (TransformedInstance pane : old) {
            pane.delete();
        }
        // Resetting to the empty range forces the next matchPanes to rebuild.
        firstUnit = 0;
        lastUnit = -1;
    }

    private void clear() {
        if (axle != null) axle.delete();
        if (helix != null) helix.delete();
        if (turningAxle != null) turningAxle.delete();
        deletePanes();
        // Nulled so update, updateLight and collectCrumblingInstances skip them.
        axle = helix = null;
        turningAxle = null;
    }

    @Override
    public void update(float partialTick) {
        if (axle != null) {
            // Only the rotating instances are refreshed here; the turning axle and panes are posed
            // every frame in beginFrame.
            axle.setup(blockEntity).setChanged();
        }
        if (helix != null) {
            helix.setup(blockEntity).setChanged();
        }
    }

    @Override
    public void updateLight(float partialTick) {
        // Read each field once, so it cannot change between the null check and the use.
        RotatingInstance shaft = axle;
        RotatingInstance blades = helix;
        TransformedInstance turning = turningAxle;
        if (shaft != null) {
            relight(shaft);
        }
        if (blades != null) {
            relight(blades);
        }
        if (turning != null) {
            relight(turning);
        }
        for (TransformedInstance pane : panes) {
            relight(pane);
        }
    }

    @Override
    protected void _delete() {
        // Frees every instance this visual created.
        clear();
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        if (axle != null) consumer.accept(axle);
        if (helix != null) consumer.accept(helix);
        if (turningAxle != null) consumer.accept(turningAxle);
        // Panes are cracked along with the axle when the block is being broken.
        panes.forEach(consumer);
    }
}
