/*
 * Flywheel visual for the fisher: a rotating cogwheel instance driven by the block entity's
 * kinetic state and three transformed instances for the plate, net pile and knot. Each frame
 * beginFrame calls place, which reads the renderer's plateAngle and netOnPlate and re-poses the
 * parts only when something changed since the last pose. Hidden parts get a zero transform instead
 * of being deleted, so all four instances live from the constructor until _delete. update
 * refreshes only the cog, while updateLight, _delete and collectCrumblingInstances act on all
 * four.
 */
package com.ixnenix.createrancher.content.fisher.client;

import com.ixnenix.createrancher.content.fisher.MechanicalFisherBlock;
import com.ixnenix.createrancher.content.fisher.MechanicalFisherBlockEntity;
import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityVisual;
import com.simibubi.create.content.kinetics.base.RotatingInstance;
import com.simibubi.create.foundation.render.AllInstanceTypes;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.visual.SimpleDynamicVisual;

import java.util.function.Consumer;

import net.minecraft.core.Direction;

/**
 * The Flywheel path of the fisher: the rotating cogwheel plus the plate, net pile and knot as
 * transformed parts, placed with the same methods as {@link MechanicalFisherRenderer}
 * ({@code plateAngle}, {@code netOnPlate}, {@code transformPlate}).
 */
public class MechanicalFisherVisual extends KineticBlockEntityVisual<MechanicalFisherBlockEntity>
    implements SimpleDynamicVisual {

    private final RotatingInstance cog;
    private final TransformedInstance plate;
    private final TransformedInstance pile;
    private final TransformedInstance knot;
    /**
     * NaN never equals any float, and shownFacing starts null, so the first place call always
     * poses the parts.
     */
    private float shownAngle = Float.NaN;
    private boolean shownPile;
    private boolean shownKnot;
    private Direction shownFacing;

    public MechanicalFisherVisual(VisualizationContext ctx, MechanicalFisherBlockEntity blockEntity,
        float partialTick) {
        super(ctx, blockEntity, partialTick);
        cog = instancerProvider().instancer(AllInstanceTypes.ROTATING, Models.partial(AllPartialModels.SHAFTLESS_COGWHEEL))
            .createInstance();
        // The cog takes its rotation from the block entity and sits at the visual's position.
        cog.setup(blockEntity)
            .setPosition(getVisualPosition())
            .setChanged();
        plate = part(PartialModelRegistry.FISHER_PLATE);
        pile = part(PartialModelRegistry.FISHER_NET_PILE);
        knot = part(PartialModelRegistry.FISHER_KNOT);
        relight(cog, plate, pile, knot);
        // Posing here makes the parts correct before the first frame arrives.
        place(partialTick);
    }

    private TransformedInstance part(PartialModel model) {
        return instancerProvider().instancer(InstanceTypes.TRANSFORMED, Models.partial(model)).createInstance();
    }

    /** Updates the parts only when the angle, pile, knot or facing changed. */
    private void place(float partialTick) {
        Direction facing = blockEntity.getBlockState().getValue(MechanicalFisherBlock.HORIZONTAL_FACING);
        float angle = MechanicalFisherRenderer.plateAngle(blockEntity, partialTick);
        boolean showPile = MechanicalFisherRenderer.netOnPlate(blockEntity, partialTick);
        boolean showKnot = blockEntity.hasNet();
        // For example, an idle fisher keeps angle 0 and the same pile, knot and facing, so frames
        // after the first return here without touching the instances.
        if (angle == shownAngle && showPile == shownPile && showKnot == shownKnot && facing == shownFacing)
            return;
        shownAngle = angle;
        shownPile = showPile;
        shownKnot = showKnot;
        shownFacing = facing;
        // The plate is always shown, the pile follows netOnPlate and tilts with the plate, and the
        // knot stays untilted at 0 degrees.
        tilt(plate, facing, angle, true);
        tilt(pile, facing, angle, showPile);
        tilt(knot, facing, 0f, showKnot);
    }

    private void tilt(TransformedInstance part, Direction facing, float angle, boolean shown) {
        if (!shown) {
            // A zero transform collapses the part so it draws nothing while the instance stays
            // allocated for later frames.
            part.setZeroTransform()
                .setChanged();
            return;
        }
        // transformPlate works in block-local units, so the part is first moved to the block's
        // visual position.
        part.setIdentityTransform()
            .translate(getVisualPosition());
        MechanicalFisherRenderer.transformPlate(part, facing, angle);
        part.setChanged();
    }

    @Override
    public void beginFrame(DynamicVisual.Context ctx) {
        place(ctx.partialTick());
    }

    @Override
    public void update(float partialTick) {
        // Only the cog needs the block entity's kinetic state again; the plate parts are handled
        // per frame in beginFrame.
        cog.setup(blockEntity)
            .setChanged();
    }

    @Override
    public void updateLight(float partialTick) {
        relight(cog, plate, pile, knot);
    }

    @Override
    protected void _delete() {
        cog.delete();
        plate.delete();
        pile.delete();
        knot.delete();
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        consumer.accept(cog);
        consumer.accept(plate);
        consumer.accept(pile);
        consumer.accept(knot);
    }
}
