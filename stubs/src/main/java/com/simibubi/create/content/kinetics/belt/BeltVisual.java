// Stand-in for Create's BeltVisual: Flywheel instances for a belt segment's top and bottom runs and its pulley.
package com.simibubi.create.content.kinetics.belt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityVisual;
import com.simibubi.create.content.kinetics.base.RotatingInstance;
import com.simibubi.create.foundation.render.AllInstanceTypes;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.FlatLit;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.core.Direction;

public class BeltVisual extends KineticBlockEntityVisual<BeltBlockEntity> {
	private final List<TransformedInstance> runs = new ArrayList<>();
	private final RotatingInstance pulley;

	public BeltVisual(VisualizationContext context, BeltBlockEntity blockEntity, float partialTick) {
		super(context, blockEntity, partialTick);
		BeltSlope slope = blockState.getValue(BeltBlock.SLOPE);
		BeltPart part = blockState.getValue(BeltBlock.PART);
		boolean diagonal = slope.isDiagonal();
		boolean start = part == BeltPart.START, end = part == BeltPart.END;
		Direction facing = blockState.getValue(BeltBlock.HORIZONTAL_FACING);
		for (boolean bottom : new boolean[] { false, true }) {
			PartialModel model = BeltRenderer.getBeltPartial(diagonal, start, end, bottom);
			// Both runs are static transformed instances, so the belt texture never scrolls;
			// Create uses scrolling instances that move with the belt's speed.
			TransformedInstance run = instancerProvider().instancer(InstanceTypes.TRANSFORMED, Models.partial(model)).createInstance();
			run.setIdentityTransform().translate(getVisualPosition()).center()
				.rotateYDegrees(-facing.toYRot()).uncenter().setChanged();
			runs.add(run);
		}
		if (part == BeltPart.MIDDLE || slope == BeltSlope.VERTICAL) {
			pulley = null;
		} else {
			pulley = instancerProvider().instancer(AllInstanceTypes.ROTATING, Models.partial(AllPartialModels.SHAFT)).createInstance();
			pulley.rotateToFace(Direction.UP, rotationAxis()).setup(blockEntity).setPosition(getVisualPosition()).setChanged();
		}
	}

	@Override
	public void update(float partialTick) {
		if (pulley != null)
			pulley.setup(blockEntity).setChanged();
	}

	@Override
	public void updateLight(float partialTick) {
		relight(runs.toArray(FlatLit[]::new));
		if (pulley != null)
			relight(pulley);
	}

	@Override
	protected void _delete() {
		runs.forEach(TransformedInstance::delete);
		if (pulley != null)
			pulley.delete();
	}

	@Override
	public void collectCrumblingInstances(Consumer<Instance> consumer) {
		runs.forEach(consumer);
		if (pulley != null)
			consumer.accept(pulley);
	}
}
