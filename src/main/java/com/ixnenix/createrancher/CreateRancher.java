/*
 * Boots the mod. The constructor runs once at load with the mod event bus: it registers every
 * content registry through the shared Registrate and the index classes, then the common config. It
 * then hooks setup, network payloads and capabilities onto the mod bus, and gameplay listeners
 * onto the NeoForge game bus. Work that reads filled registries waits for common setup, where it
 * is queued onto the main thread. Liquid burner fuels load as a reload listener and are sent to
 * players on datapack sync, so clients mirror the server's list.
 */
package com.ixnenix.createrancher;

import com.ixnenix.createrancher.compat.jei.JeiConversions;
import com.ixnenix.createrancher.content.alfalfa.PelletFeeding;
import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerFuels;
import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerFuelsPacket;
import com.ixnenix.createrancher.content.drain.LivestockMilking;
import com.ixnenix.createrancher.content.fluid.LavaInteractions;
import com.ixnenix.createrancher.content.herder.ConfigureMechanicalHerderPacket;
import com.ixnenix.createrancher.content.joist.JoistPacks;
import com.ixnenix.createrancher.content.joist.JoistWoods;
import com.ixnenix.createrancher.content.manure.ManureItem;
import com.ixnenix.createrancher.content.milk.CowCans;
import com.ixnenix.createrancher.content.milk.MilkTooltips;
import com.ixnenix.createrancher.content.shearer.Shearing;
import com.ixnenix.createrancher.content.spout.SpoutBuckets;
import com.ixnenix.createrancher.content.target.SelectMachineTargetPacket;
import com.ixnenix.createrancher.content.villager.VillageFarmAlfalfa;
import com.ixnenix.createrancher.content.villager.VillagerTradeChanges;
import com.ixnenix.createrancher.index.ArmPointTypeRegistry;
import com.ixnenix.createrancher.index.AttachmentRegistry;
import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.DataComponentRegistry;
import com.ixnenix.createrancher.index.EntityRegistry;
import com.ixnenix.createrancher.index.FluidRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.ixnenix.createrancher.index.MenuRegistry;
import com.ixnenix.createrancher.index.ParticleRegistry;
import com.ixnenix.createrancher.index.PlacementRegistry;
import com.ixnenix.createrancher.index.PotionRegistry;
import com.ixnenix.createrancher.index.RecipeRegistry;
import com.simibubi.create.foundation.data.CreateRegistrate;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(CreateRancher.MOD_ID)
public class CreateRancher {
    /**
     * Namespace for every id this mod registers; asResource and the logger both build on it.
     */
    public static final String MOD_ID = "createrancher";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * One Registrate shared by all registries: its entries default to the base creative tab, and
     * items get Create-style paragraphed tooltips. Being static, it is built when the class loads,
     * before the constructor runs.
     */
    public static final CreateRegistrate REGISTRATE = CreateRegistrate.create(MOD_ID)
            .defaultCreativeTab(CreateRancherTabs.BASE.getKey())
            .setTooltipModifierFactory(item -> new ParagraphedDescription(item, FontHelper.Palette.STANDARD_CREATE));

    public CreateRancher(IEventBus modBus, ModContainer container) {
        // Registrate has to listen on the mod bus before any register call below, or the entries
        // it collects never reach the game's registries.
        REGISTRATE.registerEventListeners(modBus);
        BlockRegistry.register();
        BlockEntityRegistry.register();
        FluidRegistry.register();
        ItemRegistry.register(modBus);
        ArmPointTypeRegistry.register(modBus);
        AttachmentRegistry.register(modBus);
        EntityRegistry.register(modBus);
        MenuRegistry.register(modBus);
        ParticleRegistry.register(modBus);
        PlacementRegistry.register(modBus);
        PotionRegistry.register(modBus);
        RecipeRegistry.register(modBus);
        DataComponentRegistry.register(modBus);
        CreateRancherTabs.register(modBus);
        JoistWoods.register(modBus);
        JoistPacks.register(modBus);

        // COMMON type, so the same values load on both client and server; CommonConfig.SPEC
        // defines them.
        container.registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC);

        // These mod-bus listeners fire during loading, while the NeoForge.EVENT_BUS listeners
        // below fire during play.
        modBus.addListener(this::setUp);
        modBus.addListener(this::registerPayloads);
        modBus.addListener(this::registerCapabilities);
        // Runs after every entity's tick on both sides, for every entity in loaded levels;
        // PelletFeeding.tick decides which entities it acts on.
        NeoForge.EVENT_BUS.addListener((EntityTickEvent.Post event) -> PelletFeeding.tick(event.getEntity()));
        // AddReloadListenerEvent fires on every datapack reload, and each time a new
        // LiquidBlazeBurnerFuels is added, so fuels are read again whenever datapacks reload.
        NeoForge.EVENT_BUS.addListener((AddReloadListenerEvent event) -> event.addListener(new LiquidBlazeBurnerFuels()));
        // Every relevant player gets the whole fuel list, taken from the static
        // LiquidBlazeBurnerFuels.all() rather than from a listener instance.
        NeoForge.EVENT_BUS.addListener((OnDatapackSyncEvent event) -> event.getRelevantPlayers()
                .forEach(player -> PacketDistributor.sendToPlayer(player, new LiquidBlazeBurnerFuelsPacket(LiquidBlazeBurnerFuels.all()))));

        // Checked at runtime so CreateRancherClient is only initialised on a physical client and
        // never on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT)
            CreateRancherClient.init();
    }

    /**
     * Builds an id in this mod's namespace; for example asResource("crate") gives
     * createrancher:crate.
     */
    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    // The listeners below read filled registries, so they start once registration is over.
    private void setUp(FMLCommonSetupEvent event) {
        // enqueueWork runs the block on the main thread, since common setup handlers may run in
        // parallel with other mods' setup.
        event.enqueueWork(() -> {
            Shearing.register();
            CowCans.register();
            MilkTooltips.register();
            LivestockMilking.register();
            SpoutBuckets.register();
            VillagerTradeChanges.register();
            VillageFarmAlfalfa.register();
            LavaInteractions.register();
            // MANURE.get() is only valid here, after registration has finished.
            ManureItem.registerDispenserBehaviour(ItemRegistry.MANURE.get());
            // JeiConversions is only touched when JEI is loaded, so its JEI-facing code isn't
            // reached otherwise.
            if (ModList.get().isLoaded("jei"))
                JeiConversions.register();
        });
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payload protocol version "1"; both sides register the same version, and a packet's
        // format change has to go with a new version string.
        PayloadRegistrar registrar = event.registrar("1");
        // Two serverbound packets: machine target selection and herder configuration, each decoded
        // with its STREAM_CODEC and run by its handle method.
        registrar.playToServer(SelectMachineTargetPacket.TYPE, SelectMachineTargetPacket.STREAM_CODEC, SelectMachineTargetPacket::handle);
        registrar.playToServer(ConfigureMechanicalHerderPacket.TYPE, ConfigureMechanicalHerderPacket.STREAM_CODEC, ConfigureMechanicalHerderPacket::handle);
        // The one clientbound packet carries the fuel list sent on datapack sync above.
        registrar.playToClient(LiquidBlazeBurnerFuelsPacket.TYPE, LiquidBlazeBurnerFuelsPacket.STREAM_CODEC, LiquidBlazeBurnerFuelsPacket::handle);
    }

    // A side means a neighbour beside the block; no side means an arm or other reach from afar.
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Auger, smart depot and fisher hand out one item handler whatever the side.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityRegistry.AUGER.get(), (be, side) -> be.getItemHandler());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityRegistry.SMART_DEPOT.get(), (be, side) -> be.getItemHandler());
        // The grill gives its regular handler to side queries and a separate arm handler to
        // null-side queries.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityRegistry.GRILL.get(),
                (be, side) -> side != null ? be.getItemHandler() : be.getArmItemHandler());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityRegistry.MECHANICAL_FISHER.get(), (be, side) -> be.getItemHandler());
        // The shearer's handler is told whether the query came from a side.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityRegistry.MECHANICAL_SHEARER.get(),
                (be, side) -> be.getItemHandler(side != null));
        // Both fluid handlers ignore the side: the drain's fluid handler, and the liquid burner's
        // fuel handler.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, BlockEntityRegistry.LIVESTOCK_DRAIN.get(), (be, side) -> be.getFluidHandler());
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, BlockEntityRegistry.LIQUID_BLAZE_BURNER.get(), (be, side) -> be.getFuelHandler());
    }
}
