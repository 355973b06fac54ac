// Stand-in for Flywheel's AbstractBlockEntityVisual: a visual of one block entity, placed relative to the render origin.
package dev.engine_room.flywheel.lib.visual;

import org.joml.FrustumIntersection;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visual.LightUpdatedVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.FlatLit;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractBlockEntityVisual<T extends BlockEntity> extends AbstractVisual implements BlockEntityVisual<T>, LightUpdatedVisual {
	protected final T blockEntity;
	protected final BlockPos pos;
	protected final BlockPos visualPos;
	protected final BlockState blockState;

	public AbstractBlockEntityVisual(VisualizationContext ctx, T blockEntity, float partialTick) {
		super(ctx, blockEntity.getLevel(), partialTick);
		this.blockEntity = blockEntity;
		this.pos = blockEntity.getBlockPos();
		this.blockState = blockEntity.getBlockState();
		this.visualPos = pos.subtract(ctx.renderOrigin());
	}

	public BlockPos getVisualPosition() { return visualPos; }

	public boolean isVisible(FrustumIntersection frustum) {
		return frustum == null || frustum.testAab(visualPos.getX() - .5f, visualPos.getY() - .5f, visualPos.getZ() - .5f,
			visualPos.getX() + 1.5f, visualPos.getY() + 1.5f, visualPos.getZ() + 1.5f);
	}

	/** True when this frame's update should be skipped because the block entity is far from the camera. */
	public boolean doDistanceLimitThisFrame(DynamicVisual.Context ctx) {
		return !ctx.limiter().shouldUpdate(pos.distToCenterSqr(ctx.cameraPosition().x, ctx.cameraPosition().y, ctx.cameraPosition().z));
	}

	protected void relight(BlockPos pos, FlatLit... instances) {
		int light = LevelRenderer.getLightColor(level, pos);
		for (FlatLit i : instances) if (i != null) { i.light(light); i.handle().setChanged(); }
	}

	protected void relight(FlatLit... instances) { relight(pos, instances); }
}
