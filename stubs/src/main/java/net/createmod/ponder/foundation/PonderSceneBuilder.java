// Stand-in for Ponder's PonderSceneBuilder: turns storyboard calls into the scene's instructions.
package net.createmod.ponder.foundation;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.ParticleEmitter;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.PonderElement;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.createmod.ponder.foundation.element.EntityElementImpl;
import net.createmod.ponder.foundation.element.InputWindowElement;
import net.createmod.ponder.foundation.element.TextWindowElement;
import net.createmod.ponder.foundation.instruction.PonderInstruction;
import net.createmod.ponder.foundation.instruction.TickingInstruction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PonderSceneBuilder implements SceneBuilder {
	protected final PonderScene scene;
	private final PonderWorldInstructions world = new PonderWorldInstructions();
	private final PonderOverlayInstructions overlay = new PonderOverlayInstructions();
	private final PonderEffectInstructions effects = new PonderEffectInstructions();

	public PonderSceneBuilder(PonderScene scene) { this.scene = scene; }

	@Override public PonderWorldInstructions world() { return world; }
	@Override public PonderOverlayInstructions overlay() { return overlay; }
	@Override public PonderEffectInstructions effects() { return effects; }
	@Override public PonderScene getScene() { return scene; }
	/**
	 * The title text is ignored in this stub and only the id is kept; Ponder registers it as the
	 * scene's default English header.
	 */
	@Override public void title(String sceneId, String title) { scene.setId(sceneId); }

	@Override
	public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
		scene.basePlateOffsetX = xOffset; scene.basePlateOffsetZ = zOffset; scene.basePlateSize = basePlateSize;
	}

	@Override
	public void showBasePlate() {
		world.showSection(Selection.fromTo(new BlockPos(scene.basePlateOffsetX, 0, scene.basePlateOffsetZ),
			new BlockPos(scene.basePlateOffsetX + scene.basePlateSize - 1, 0, scene.basePlateOffsetZ + scene.basePlateSize - 1)), Direction.UP);
	}

	@Override public void scaleSceneView(float factor) { addInstruction(s -> s.scaleFactor = factor); }
	@Override public void setSceneOffsetY(float yOffset) { addInstruction(s -> s.yOffset = yOffset); }
	@Override public void idle(int ticks) { addInstruction(new TickingInstruction(true, ticks) {}); }
	@Override public void markAsFinished() { addInstruction(PonderScene::markFinished); }
	@Override public void addInstruction(PonderInstruction instruction) { scene.addInstruction(instruction); }
	@Override public void addInstruction(Consumer<PonderScene> callback) { addInstruction(PonderInstruction.simple(callback)); }

	/** A non-blocking step showing an element for a duration. */
	protected void show(PonderElement element, int duration) {
		addInstruction(new TickingInstruction(false, duration) {
			@Override protected void firstTick(PonderScene s) { element.setVisible(true); s.addElement(element); }

			@Override
			public void tick(PonderScene s) {
				super.tick(s);
				if (isComplete()) { element.setVisible(false); s.removeElement(element); }
			}
		});
	}

	public class PonderWorldInstructions implements WorldInstructions {
		/**
		 * The direction is ignored here and the section is merged at once; Ponder fades it in from
		 * that direction over several ticks.
		 */
		@Override public void showSection(Selection sel, Direction dir) { addInstruction(s -> s.getBaseWorldSection().merge(sel)); }
		/**
		 * Likewise the section is erased at once, with no fade-out toward the direction as in
		 * Ponder.
		 */
		@Override public void hideSection(Selection sel, Direction dir) { addInstruction(s -> s.getBaseWorldSection().erase(sel)); }
		@Override public void restoreBlocks(Selection sel) { addInstruction(s -> { s.getWorld().restoreBlocks(sel); s.getBaseWorldSection().queueRedraw(); }); }

		@Override
		public void setBlocks(Selection sel, BlockState state, boolean particles) {
			addInstruction(s -> { for (BlockPos p : sel) place(s, p, state, particles); });
		}

		@Override public void setBlock(BlockPos pos, BlockState state, boolean particles) { addInstruction(s -> place(s, pos, state, particles)); }

		@Override
		public void modifyBlock(BlockPos pos, UnaryOperator<BlockState> f, boolean particles) {
			// As Ponder's ReplaceBlocksInstruction without replaceAir: air (no block shown there) stays untouched.
			addInstruction(s -> { if (!s.getWorld().getBlockState(pos).isAir()) place(s, pos, f.apply(s.getWorld().getBlockState(pos)), particles); });
		}

		private void place(PonderScene s, BlockPos pos, BlockState state, boolean particles) {
			if (particles) s.addEffect("block_particles", pos);
			s.getWorld().setBlock(pos, state, 3);
			s.getBaseWorldSection().queueRedraw();
		}

		@Override
		public <T extends BlockEntity> void modifyBlockEntity(BlockPos pos, Class<T> type, Consumer<T> f) {
			addInstruction(s -> { BlockEntity be = s.getWorld().getBlockEntity(pos); if (type.isInstance(be)) f.accept(type.cast(be)); });
		}

		/** Saves each matching block entity, lets the consumer edit the tag, and loads it back. */
		@Override
		public <T extends BlockEntity> void modifyBlockEntityNBT(Selection sel, Class<T> type, Consumer<CompoundTag> f) {
			addInstruction(s -> {
				for (BlockPos p : sel) {
					BlockEntity be = s.getWorld().getBlockEntity(p);
					if (!type.isInstance(be)) continue;
					CompoundTag tag = be.saveWithFullMetadata(s.getWorld().registryAccess());
					f.accept(tag);
					be.loadWithComponents(tag, s.getWorld().registryAccess());
				}
				s.getBaseWorldSection().queueRedraw();
			});
		}

		@Override
		public ElementLink<EntityElement> createEntity(Function<Level, Entity> factory) {
			ElementLink<EntityElement> link = new ElementLink<>(EntityElement.class);
			addInstruction(s -> {
				Entity entity = factory.apply(s.getWorld());
				s.getWorld().addFreshEntity(entity);
				EntityElementImpl e = new EntityElementImpl(entity);
				s.addElement(e);
				s.linkElement(e, link);
			});
			return link;
		}

		@Override
		public ElementLink<EntityElement> createItemEntity(Vec3 location, Vec3 motion, ItemStack stack) {
			return createEntity(level -> {
				ItemEntity item = new ItemEntity(level, location.x, location.y, location.z, stack);
				item.setDeltaMovement(motion);
				return item;
			});
		}

		@Override
		public void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> f) {
			addInstruction(s -> { EntityElement e = s.resolve(link); if (e != null) e.ifPresent(f); });
		}

		@Override
		public <T extends Entity> void modifyEntities(Class<T> type, Consumer<T> f) {
			addInstruction(s -> { for (Entity e : s.getWorld().entities()) if (type.isInstance(e)) f.accept(type.cast(e)); });
		}
	}

	public class PonderOverlayInstructions implements OverlayInstructions {
		@Override
		public TextElementBuilder showText(int duration) {
			TextWindowElement text = new TextWindowElement();
			show(text, duration);
			return text.new Builder(scene);
		}

		@Override
		public InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration) {
			InputWindowElement input = new InputWindowElement(sceneSpace, direction);
			show(input, duration);
			return input.new Builder();
		}

		@Override
		public void chaseBoundingBoxOutline(PonderPalette color, Object slot, AABB bb, int duration) {
			addInstruction(new TickingInstruction(false, duration) {
				@Override
				public void tick(PonderScene s) {
					super.tick(s);
					s.getOutliner().chaseAABB(slot, bb).lineWidth(1 / 16f).colored(color.getColor());
				}
			});
		}
	}

	public class PonderEffectInstructions implements EffectInstructions {
		@Override
		public void emitParticles(Vec3 location, ParticleEmitter emitter, float amountPerCycle, int cycles) {
			addInstruction(new TickingInstruction(false, cycles) {
				private float owed;

				@Override
				public void tick(PonderScene s) {
					super.tick(s);
					owed += amountPerCycle;
					for (; owed >= 1; owed--) emitter.create(s.getWorld(), location.x, location.y, location.z);
				}
			});
		}

		/**
		 * In this stub both indicators are only recorded as effects; Ponder spawns coloured
		 * particles at the block.
		 */
		@Override public void indicateRedstone(BlockPos pos) { addInstruction(s -> s.addEffect("redstone", pos)); }
		@Override public void indicateSuccess(BlockPos pos) { addInstruction(s -> s.addEffect("success", pos)); }
	}
}
