// Stand-in for Create's ArmVisual: Flywheel instances for the arm's cog, base, two bodies, claw and grips, posed every frame.
package com.simibubi.create.content.kinetics.mechanicalArm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.FlatLit;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.transform.TransformStack;
import dev.engine_room.flywheel.lib.visual.SimpleDynamicVisual;

public class ArmVisual extends SingleAxisRotatingVisual<ArmBlockEntity> implements SimpleDynamicVisual {
	final TransformedInstance base;
	final TransformedInstance lowerBody;
	final TransformedInstance upperBody;
	final TransformedInstance claw;
	private final ArrayList<TransformedInstance> clawGrips;
	private final List<TransformedInstance> models;
	private boolean shownGoggles;

	public ArmVisual(VisualizationContext context, ArmBlockEntity blockEntity, float partialTick) {
		super(context, blockEntity, partialTick, Models.partial(AllPartialModels.ARM_COG));
		base = part(AllPartialModels.ARM_BASE);
		lowerBody = part(AllPartialModels.ARM_LOWER_BODY);
		upperBody = part(AllPartialModels.ARM_UPPER_BODY);
		shownGoggles = blockEntity.goggles;
		claw = part(shownGoggles ? AllPartialModels.ARM_CLAW_BASE_GOGGLES : AllPartialModels.ARM_CLAW_BASE);
		clawGrips = new ArrayList<>(List.of(part(AllPartialModels.ARM_CLAW_GRIP_UPPER), part(AllPartialModels.ARM_CLAW_GRIP_LOWER)));
		models = new ArrayList<>(List.of(base, lowerBody, upperBody, claw));
		models.addAll(clawGrips);
		animate(partialTick);
	}

	private TransformedInstance part(PartialModel model) {
		return instancerProvider().instancer(InstanceTypes.TRANSFORMED, Models.partial(model)).createInstance();
	}

	@Override
	public void beginFrame(DynamicVisual.Context ctx) {
		animate(ctx.partialTick());
	}

	private void animate(float pt) {
		PoseStack ms = new PoseStack();
		var msr = TransformStack.of(ms);
		msr.translate(getVisualPosition());
		msr.center();
		if (blockEntity.isOnCeiling())
			msr.rotateXDegrees(180);
		ArmRenderer.transformBase(msr, blockEntity.baseAngle.getValue(pt));
		base.setTransform(ms).setChanged();
		ArmRenderer.transformLowerArm(msr, blockEntity.lowerArmAngle.getValue(pt) - 135);
		lowerBody.setTransform(ms).setChanged();
		ArmRenderer.transformUpperArm(msr, blockEntity.upperArmAngle.getValue(pt) - 90);
		upperBody.setTransform(ms).setChanged();
		ArmRenderer.transformHead(msr, blockEntity.headAngle.getValue(pt));
		claw.setTransform(ms).setChanged();
		// Each grip takes the claw's transform unchanged in this stub, unlike Create's visual,
		// which sets each grip half apart with its own offset and flip.
		for (TransformedInstance grip : clawGrips)
			grip.setTransform(ms).setChanged();
	}

	@Override
	public void update(float partialTick) {
		super.update(partialTick);
		if (shownGoggles != blockEntity.goggles) {
			shownGoggles = blockEntity.goggles;
			instancerProvider().instancer(InstanceTypes.TRANSFORMED,
				Models.partial(shownGoggles ? AllPartialModels.ARM_CLAW_BASE_GOGGLES : AllPartialModels.ARM_CLAW_BASE))
				.stealInstance(claw);
		}
	}

	@Override
	public void updateLight(float partialTick) {
		super.updateLight(partialTick);
		relight(models.toArray(FlatLit[]::new));
	}

	@Override
	protected void _delete() {
		super._delete();
		models.forEach(TransformedInstance::delete);
	}

	@Override
	public void collectCrumblingInstances(Consumer<Instance> consumer) {
		super.collectCrumblingInstances(consumer);
		models.forEach(consumer);
	}
}
