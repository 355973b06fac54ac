// Stand-in for Ponder's SceneBuilder: writes a scene's storyboard as instructions (world changes, overlays, effects, idles).
package net.createmod.ponder.api.scene;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.ParticleEmitter;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.foundation.PonderScene;
import net.createmod.ponder.foundation.instruction.PonderInstruction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface SceneBuilder {
	WorldInstructions world();
	OverlayInstructions overlay();
	EffectInstructions effects();

	PonderScene getScene();
	void title(String sceneId, String title);
	void configureBasePlate(int xOffset, int zOffset, int basePlateSize);
	void showBasePlate();
	void scaleSceneView(float factor);
	void setSceneOffsetY(float yOffset);
	void idle(int ticks);
	void markAsFinished();
	void addInstruction(PonderInstruction instruction);
	void addInstruction(Consumer<PonderScene> callback);

	interface WorldInstructions {
		void showSection(Selection selection, Direction fadeInDirection);
		void hideSection(Selection selection, Direction fadeOutDirection);
		void restoreBlocks(Selection selection);
		void setBlocks(Selection selection, BlockState state, boolean spawnParticles);
		void setBlock(BlockPos pos, BlockState state, boolean spawnParticles);
		void modifyBlock(BlockPos pos, UnaryOperator<BlockState> stateFunc, boolean spawnParticles);
		<T extends BlockEntity> void modifyBlockEntity(BlockPos pos, Class<T> teType, Consumer<T> beFunc);
		<T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> beType, Consumer<CompoundTag> consumer);
		ElementLink<EntityElement> createEntity(Function<Level, Entity> factory);
		ElementLink<EntityElement> createItemEntity(Vec3 location, Vec3 motion, ItemStack stack);
		void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> entityCallBack);
		<T extends Entity> void modifyEntities(Class<T> entityClass, Consumer<T> entityCallBack);
	}

	interface OverlayInstructions {
		TextElementBuilder showText(int duration);
		InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration);
		void chaseBoundingBoxOutline(PonderPalette color, Object slot, AABB boundingBox, int duration);
	}

	interface EffectInstructions {
		void emitParticles(Vec3 location, ParticleEmitter emitter, float amountPerCycle, int cycles);
		void indicateRedstone(BlockPos pos);
		void indicateSuccess(BlockPos pos);
	}
}
