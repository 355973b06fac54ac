// Stand-in for Minecraft's client: the singleton the launcher builds, holding level, player, screen and the renderers.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import dev.engine_room.flywheel.impl.VisualizationManagerImpl;
import java.util.List;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window(854, 480, 2);
    private final TextureManager textureManager = new TextureManager();
    private final ModelManager modelManager = new ModelManager(textureManager);
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager, itemColors);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(modelManager.getBlockModelShaper(), blockColors);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer, blockRenderer, font);
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(font, entityRenderDispatcher, blockRenderer, itemRenderer);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final DeltaTracker.Timer timer = new DeltaTracker.Timer(20.0F, 0L);
    public final ParticleEngine particleEngine = new ParticleEngine(null, textureManager);
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;
    @Nullable
    public Screen screen;
    @Nullable
    public HitResult hitResult;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setLevel(@Nullable ClientLevel level) {
        this.level = level;
        particleEngine.setLevel(level);
    }

    /** Removes the old screen, then adds and initialises the new one at the window's GUI size. */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null && this.screen != screen) this.screen.removed();
        // A null screen stays null here; the game opens its title screen when there is no level,
        // or a death screen for a dead player.
        this.screen = screen;
        if (screen != null) {
            screen.added();
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public boolean isPaused() {
        return screen != null && screen.isPauseScreen();
    }

    /** One client tick: the open screen, then (unless paused) the particles. */
    public void tick() {
        if (screen != null) screen.tick();
        // The game's tick also advances the level, entities, player and input; here only the
        // screen and particles move.
        if (!isPaused() && level != null) particleEngine.tick();
    }

    /**
     * One frame, drawn after each tick: the frame event, the crosshair target picked, Flywheel's visuals (made once per
     * loaded block entity, dropped with it, animated each frame), the entities, the block entities through their renderers,
     * the shown outlines, the outline batch, then the see-through layers with the rest of the main buffer source.
     */
    public void renderFrame() {
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre(timer));
        if (level == null) return;
        pick();
        float partialTick = timer.getGameTimeDeltaPartialTick(true);
        Camera camera = gameRenderer.getMainCamera();
        Vec3 cam = camera.getPosition();
        PoseStack ms = new PoseStack();
        MultiBufferSource.BufferSource buffers = renderBuffers.bufferSource();
        List<BlockEntity> loaded = level.blockEntities();
        VisualizationManagerImpl flywheel = VisualizationManagerImpl.get(level);
        if (flywheel != null) {
            loaded.forEach(flywheel.blockEntities()::queueAdd);
            flywheel.visuals.keySet().stream().filter(BlockEntity::isRemoved).toList().forEach(flywheel.blockEntities()::queueRemove);
            flywheel.beginFrame(partialTick, cam, null);
        }
        // Only entities, block entities, Flywheel visuals and outlines are drawn; the game also
        // draws terrain, sky and particles.
        for (Entity e : level.entitiesForRendering())
            entityRenderDispatcher.render(e, e.getX() - cam.x, e.getY() - cam.y, e.getZ() - cam.z, e.getYRot(), partialTick, ms, buffers, LevelRenderer.getLightColor(level, e.blockPosition()));
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, ms, camera));
        for (BlockEntity be : loaded) {
            ms.pushPose();
            ms.translate(be.getBlockPos().getX() - cam.x, be.getBlockPos().getY() - cam.y, be.getBlockPos().getZ() - cam.z);
            blockEntityRenderDispatcher.render(be, partialTick, ms, buffers);
            ms.popPose();
        }
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, ms, camera));
        Outliner.getInstance().renderOutlines(ms, buffers, cam, partialTick);
        renderBuffers.outlineBufferSource().endOutlineBatch();
        buffers.endBatch();
    }

    /** The crosshair target: the block the player looks at within its reach (a miss past it). */
    public void pick() {
        // Entities are never picked here; the game's pick also finds entities within entity reach.
        hitResult = player == null ? null : player.pick(player.blockInteractionRange(), 1, false);
    }

    /** An attack-key press: InputEvent.InteractionKeyMappingTriggered, then, unless a listener cancels it, the looked-at block starts breaking on the server. False when cancelled. */
    public boolean startAttack() {
        if (hitResult == null) return false;
        if (NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, options.keyAttack, InteractionHand.MAIN_HAND)).isCanceled()) return false;
        // The game starts breaking through its client game mode and a packet; here the server
        // player's level attacks the block state directly.
        ServerPlayer server = PacketDistributor.serverPlayerOfClient.get();
        if (hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK && server != null)
            server.level().getBlockState(hit.getBlockPos()).attack(server.level(), hit.getBlockPos(), server);
        return true;
    }

    public TextureManager getTextureManager() { return textureManager; }
    public ModelManager getModelManager() { return modelManager; }
    public BlockColors getBlockColors() { return blockColors; }
    public ItemColors getItemColors() { return itemColors; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public RenderBuffers renderBuffers() { return renderBuffers; }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) {
        return ((TextureAtlas) textureManager.getTexture(atlas))::getSprite;
    }

}
