// Stand-in for Ponder's WorldSectionElementImpl: the shown part of a ponder level; its blocks are drawn from a
// structure buffer built from their models and rebuilt when the section changes.
package net.createmod.ponder.foundation.element;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.ShadeSeparatingSuperByteBuffer;
import net.createmod.catnip.render.SuperByteBuffer;
import net.createmod.ponder.api.level.PonderLevel;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class WorldSectionElementImpl extends PonderElementBase {
	private Selection section;
	private SuperByteBuffer structureBuffer;

	public WorldSectionElementImpl(Selection section) { this.section = section.copy(); }

	public void merge(Selection other) { section = section.copy().add(other); queueRedraw(); }
	public void erase(Selection other) { section = section.copy().substract(other); queueRedraw(); }
	public boolean isEmpty() { return !section.iterator().hasNext(); }
	public void queueRedraw() { structureBuffer = null; }

	public void render(PonderLevel world, PoseStack ms, VertexConsumer consumer) {
		if (!isVisible()) return;
		if (structureBuffer == null) structureBuffer = buildStructureBuffer(world);
		structureBuffer.renderInto(ms, consumer);
	}

	private SuperByteBuffer buildStructureBuffer(PonderLevel world) {
		List<SuperByteBuffer.Vertex> vertices = new ArrayList<>();
		for (BlockPos pos : section) {
			BlockState state = world.getBlockState(pos);
			if (state.isAir()) continue;
			BakedModel model = CachedBuffers.blockModels.apply(state);
			SuperByteBuffer block = CachedBuffers.of(model, state, true);
			for (SuperByteBuffer.Vertex v : block.vertices())
				vertices.add(new SuperByteBuffer.Vertex(v.x() + pos.getX(), v.y() + pos.getY(), v.z() + pos.getZ(), v.color(),
					v.u(), v.v(), v.nx(), v.ny(), v.nz(), v.shade()));
		}
		return new ShadeSeparatingSuperByteBuffer(vertices);
	}
}
