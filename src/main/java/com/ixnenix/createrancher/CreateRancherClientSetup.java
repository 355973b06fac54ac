/*
 * Client-side mod-bus handlers that wire up how the mod's content is shown. They register render
 * layers, wood sheets, the fishing net's cast item property, the entity renderer, item and block
 * tints, particle providers and menu screens. Each handler runs on its own NeoForge registration
 * event, so they need no shared state or call order between them.
 */
package com.ixnenix.createrancher;

import com.ixnenix.createrancher.content.crate.CrateMenu;
import com.ixnenix.createrancher.content.crate.CrateScreen;
import com.ixnenix.createrancher.content.grill.CauldronGrillBlock;
import com.ixnenix.createrancher.content.grill.client.GrillLavaParticle;
import com.ixnenix.createrancher.content.grill.client.GrillSpitParticle;
import com.ixnenix.createrancher.content.net.FishingNetItem;
import com.ixnenix.createrancher.content.net.client.FishingNetRenderer;
import com.ixnenix.createrancher.content.satchel.SatchelMenu;
import com.ixnenix.createrancher.content.satchel.SatchelScreen;
import com.ixnenix.createrancher.content.wood.StainedWood;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.EntityRegistry;
import com.ixnenix.createrancher.index.FluidRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.ixnenix.createrancher.index.MenuRegistry;
import com.ixnenix.createrancher.index.ParticleRegistry;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.model.DynamicFluidContainerModel;

/**
 * Limiting this to the client dist keeps these rendering classes from being loaded on a dedicated
 * server.
 */
@EventBusSubscriber(modid = "createrancher", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CreateRancherClientSetup {

    // default water color, used when there's no biome context
    private static final int DEFAULT_WATER = 0x3F76E4;

    @SubscribeEvent
    public static void setUp(FMLClientSetupEvent event) {

        // enqueueWork defers these registrations to the main thread, because setup events can run
        // in parallel and these vanilla registries are not thread-safe.
        event.enqueueWork(() -> {
            Sheets.addWoodType(StainedWood.TYPE);

            // Flowing and source forms are separate fluid objects, so each one needs its own
            // translucent layer.
            ItemBlockRenderTypes.setRenderLayer(FluidRegistry.TANNIN.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(FluidRegistry.TANNIN.get().getSource(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(FluidRegistry.BIOFUEL.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(FluidRegistry.BIOFUEL.get().getSource(), RenderType.translucent());

            // The "cast" property is 1 only while the holding player has an active fishing hook
            // and this net is the one being used, which lets the model switch to its cast look.
            ItemProperties.register(ItemRegistry.FISHING_NET.get(), CreateRancher.asResource("cast"), (stack, level, entity, seed) -> {
                if (!(entity instanceof Player player) || player.fishing == null) return 0F;

                // Identity comparison checks that this exact stack is in the hand, not just an
                // equal item.
                boolean inMainHand = entity.getMainHandItem() == stack;
                // If both hands hold a net, the main hand counts as the one in use, so only the
                // main-hand net shows as cast.
                boolean inOffHand = entity.getOffhandItem() == stack && !(entity.getMainHandItem().getItem() instanceof FishingNetItem);
                return inMainHand || inOffHand ? 1F : 0F;
            });
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityRegistry.FISHING_NET.get(), FishingNetRenderer::new);
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // The tannin bucket takes its tint from the fluid it holds.
        event.register(new DynamicFluidContainerModel.Colors(), FluidRegistry.TANNIN.get().getBucket());
        // Only tint layer 1 gets the fixed biofuel colour. Every other layer returns opaque white,
        // which leaves it untinted.
        event.register((stack, tintIndex) -> tintIndex == 1 ? 0xFFD22406 : 0xFFFFFFFF, FluidRegistry.BIOFUEL.get().getBucket());
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        event.register((state, level, pos, tintIndex) -> {
            if (state.getValue(CauldronGrillBlock.CONTENTS) != CauldronGrillBlock.Contents.WATER) {
                // only water is tinted
                return 0xFFFFFFFF;
            }
            // With no level or position available, the biome water colour can't be sampled, so the
            // default colour is used.
            return level != null && pos != null ? BiomeColors.getAverageWaterColor(level, pos) : DEFAULT_WATER;
        }, BlockRegistry.CAULDRON_GRILL.get());
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Each particle type is bound to a provider that is built from that particle's sprite set.
        event.registerSpriteSet(ParticleRegistry.GRILL_LAVA.get(), GrillLavaParticle.Provider::new);
        event.registerSpriteSet(ParticleRegistry.GRILL_SPIT.get(), GrillSpitParticle.Provider::new);
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // The explicit lambda parameter types pin each screen factory to its menu type.
        event.register(MenuRegistry.CRATE.get(),
                (CrateMenu menu, Inventory inventory, Component title) -> new CrateScreen(menu, inventory, title));
        event.register(MenuRegistry.SATCHEL.get(),
                (SatchelMenu menu, Inventory inventory, Component title) -> new SatchelScreen(menu, inventory, title));
    }

}
