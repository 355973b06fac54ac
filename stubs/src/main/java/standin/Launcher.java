// Stand-in for the game's start (NeoForge's loader with Minecraft's client and integrated server): loads the mod
// as the loader does, loads data through the reload listeners, then runs a server level and a client level.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Launcher {
    /** The mods a run has loaded unless it asks for more with the system property standin.mods (comma separated). */
    public static final List<String> DEFAULT_MODS = List.of("minecraft", "createrancher", "create", "flywheel", "ponder", "jei");
    private static Launcher instance;
    private static final ProfilerFiller NO_PROFILER = new ProfilerFiller() {};

    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final Map<String, ModContainer> containers = new LinkedHashMap<>();
    public final List<Object> mods = new ArrayList<>();
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final List<String> jeiPlugins = new ArrayList<>();
    public mezz.jei.library.JeiStandIn jei;
    /** The client registration events as posted, so that a run can read what was registered. */
    public final Map<Class<?>, Event> clientRegistrations = new LinkedHashMap<>();
    public final RegisterPayloadHandlersEvent payloads = new RegisterPayloadHandlersEvent();
    public final RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    public PotionBrewing brewing = PotionBrewing.EMPTY;
    public RegistryAccess registryAccess;
    public MinecraftServer server;
    public ServerLevel level;
    public ServerPlayer player;
    public Minecraft minecraft;
    public ClientLevel clientLevel;
    public LocalPlayer clientPlayer;

    /** Starts the game once per JVM and hands back the running game. */
    public static synchronized Launcher start() {
        if (instance == null) {
            instance = new Launcher();
            instance.load();
        }
        return instance;
    }

    private Launcher() {
    }

    private void load() {
        FMLEnvironment.dist = Dist.CLIENT;
        Set<String> ids = new LinkedHashSet<>(DEFAULT_MODS);
        for (String extra : System.getProperty("standin.mods", "").split(","))
            if (!extra.isBlank())
                ids.add(extra.trim());
        ModList.get().setLoaded(ids);
        bootstrap();
        NeoForgeRegistries.init();
        NeoForgeMod.register(modBus);
        if (ids.contains("create"))
            com.simibubi.create.Create.init(modBus);
        constructMods();

        // Registration: new registries first, then every registry, blocks before fluids before items.
        NewRegistryEvent newRegistries = new NewRegistryEvent();
        modBus.post(newRegistries);
        for (Registry<?> registry : registrationOrder())
            modBus.post(new RegisterEvent(registry.key(), registry));
        modBus.post(capabilities);
        modBus.post(payloads);
        modBus.post(new ModifyDefaultComponentsEvent());
        modBus.post(new BlockEntityTypeAddBlocksEvent());
        for (ModContainer container : containers.values())
            modBus.post(new FMLCommonSetupEvent(container));
        clientSetup();
        loadLanguage();
        buildCreativeTabs();

        startServer();
    }

    /** The game's own content registers itself as its classes load, before any mod. */
    private static void bootstrap() {
        for (Class<?> vanilla : List.of(net.minecraft.world.level.block.Blocks.class, net.minecraft.world.level.material.Fluids.class,
                net.minecraft.world.item.Items.class, net.minecraft.world.entity.EntityType.class, net.minecraft.world.effect.MobEffects.class,
                net.minecraft.world.item.alchemy.Potions.class, net.minecraft.world.item.crafting.RecipeType.class,
                net.minecraft.world.item.crafting.RecipeSerializer.class, VillagerProfession.class, net.minecraft.sounds.SoundEvents.class,
                net.minecraft.core.particles.ParticleTypes.class, net.minecraft.core.component.DataComponents.class, net.minecraft.stats.Stats.class))
            try {
                Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
    }

    /** The English texts of every resource pack: the built-in ones and those the mods add. */
    private void loadLanguage() {
        Map<String, String> table = new HashMap<>();
        List<PackResources> packs = new ArrayList<>(ClasspathPack.all());
        AddPackFindersEvent finders = new AddPackFindersEvent(PackType.CLIENT_RESOURCES);
        modBus.post(finders);
        finders.getSources().forEach(source -> source.loadPacks(pack -> packs.add(pack.open())));
        MultiPackResourceManager manager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, packs);
        for (String namespace : manager.getNamespaces())
            for (Resource resource : manager.getResourceStack(ResourceLocation.fromNamespaceAndPath(namespace, "lang/en_us.json")))
                try (InputStream in = resource.open()) {
                    Language.loadFromJson(in, table::put);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
        Language.inject(Language.of(table));
    }

    /** Finds the @Mod and @EventBusSubscriber classes of the loaded mods, as the loader scans a mod file. */
    private void constructMods() {
        List<String> modClasses = new ArrayList<>();
        List<String> subscriberClasses = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Path root = Path.of(url.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                        ClassNode node = new ClassNode();
                        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                        for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                            if (annotation.desc.equals("L" + Mod.class.getName().replace('.', '/') + ";"))
                                modClasses.add(node.name.replace('/', '.'));
                            if (annotation.desc.equals("L" + EventBusSubscriber.class.getName().replace('.', '/') + ";"))
                                subscriberClasses.add(node.name.replace('/', '.'));
                            if (annotation.desc.equals("Lmezz/jei/api/JeiPlugin;"))
                                jeiPlugins.add(node.name.replace('/', '.'));
                        }
                    }
                }
            }
            for (String name : modClasses) {
                Class<?> modClass = Class.forName(name);
                String id = modClass.getAnnotation(Mod.class).value();
                ModContainer container = new ModContainer(id, modBus);
                containers.put(id, container);
                ModList.get().addContainer(container);
                mods.add(modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container));
            }
            for (String name : subscriberClasses) {
                Class<?> subscriber = Class.forName(name);
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (!List.of(annotation.value()).contains(FMLEnvironment.dist))
                    continue;
                (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
                subscribers.add(subscriber);
            }
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }

    private static List<Registry<?>> registrationOrder() {
        List<Registry<?>> order = new ArrayList<>();
        order.add(BuiltInRegistries.BLOCK);
        order.add(BuiltInRegistries.FLUID);
        order.add(BuiltInRegistries.ITEM);
        BuiltInRegistries.REGISTRY.stream().filter(registry -> !order.contains(registry)).forEach(order::add);
        return order;
    }

    private void clientSetup() {
        for (ModContainer container : containers.values())
            modBus.post(new FMLClientSetupEvent(container));
        for (Event event : List.of(new EntityRenderersEvent.RegisterRenderers(), new RegisterColorHandlersEvent.Block(),
                new RegisterColorHandlersEvent.Item(), new RegisterParticleProvidersEvent(), new RegisterMenuScreensEvent(),
                new ModelEvent.RegisterAdditional(), new ModelEvent.ModifyBakingResult(bakedBlockModels()))) {
            modBus.post(event);
            clientRegistrations.put(event.getClass(), event);
        }
        registerClient();
    }

    /** What the game's bake leaves for the bake event: a model for every block state under its model location (blank, as no art is loaded). */
    private static Map<net.minecraft.client.resources.model.ModelResourceLocation, net.minecraft.client.resources.model.BakedModel> bakedBlockModels() {
        Map<net.minecraft.client.resources.model.ModelResourceLocation, net.minecraft.client.resources.model.BakedModel> models = new HashMap<>();
        var blank = new net.minecraft.client.resources.model.SimpleBakedModel(List.of(), Map.of(), true, null);
        BuiltInRegistries.BLOCK.forEach(block -> block.getStateDefinition().getPossibleStates().forEach(state ->
                models.put(net.minecraft.client.renderer.block.BlockModelShaper.stateToModelLocation(state), blank)));
        return models;
    }

    /** Hands what the client registration events collected to the client's registries, as the game does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void registerClient() {
        EntityRenderersEvent.RegisterRenderers renderers = (EntityRenderersEvent.RegisterRenderers) clientRegistrations.get(EntityRenderersEvent.RegisterRenderers.class);
        renderers.getEntityRenderers().forEach((type, provider) -> net.minecraft.client.renderer.entity.EntityRenderers.register((net.minecraft.world.entity.EntityType) type, (net.minecraft.client.renderer.entity.EntityRendererProvider) provider));
        renderers.getBlockEntityRenderers().forEach((type, provider) -> net.minecraft.client.renderer.blockentity.BlockEntityRenderers.register((net.minecraft.world.level.block.entity.BlockEntityType) type, (net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider) provider));
        ((RegisterMenuScreensEvent) clientRegistrations.get(RegisterMenuScreensEvent.class)).getScreens().forEach((type, screen) -> net.minecraft.client.gui.screens.MenuScreens.register((net.minecraft.world.inventory.MenuType) type, (net.minecraft.client.gui.screens.MenuScreens.ScreenConstructor) screen));
    }

    /** The client's own parts that need a Minecraft instance: colours, particles, baked models, Flywheel, Ponder and JEI. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void startClient() {
        ((RegisterColorHandlersEvent.Block) clientRegistrations.get(RegisterColorHandlersEvent.Block.class)).getColors().forEach((block, color) -> minecraft.getBlockColors().register(color, block));
        ((RegisterColorHandlersEvent.Item) clientRegistrations.get(RegisterColorHandlersEvent.Item.class)).getColors().forEach((item, color) -> minecraft.getItemColors().register(color, item));
        RegisterParticleProvidersEvent particles = (RegisterParticleProvidersEvent) clientRegistrations.get(RegisterParticleProvidersEvent.class);
        particles.getSpriteSets().forEach((type, registration) -> minecraft.particleEngine.register((net.minecraft.core.particles.ParticleType) type, (net.minecraft.client.particle.ParticleEngine.SpriteParticleRegistration) registration));
        particles.getSpecial().forEach((type, provider) -> minecraft.particleEngine.register((net.minecraft.core.particles.ParticleType) type, (net.minecraft.client.particle.ParticleProvider) provider));
        minecraft.getModelManager().bakedRegistry.putAll(((ModelEvent.ModifyBakingResult) clientRegistrations.get(ModelEvent.ModifyBakingResult.class)).getModels());
        dev.engine_room.flywheel.impl.VisualizationManagerImpl.enabled = ModList.get().isLoaded("flywheel");
        if (ModList.get().isLoaded("ponder"))
            net.createmod.ponder.foundation.PonderIndex.registerAll();
        if (ModList.get().isLoaded("jei")) {
            List<mezz.jei.api.IModPlugin> plugins = new ArrayList<>();
            try {
                for (String name : jeiPlugins)
                    plugins.add((mezz.jei.api.IModPlugin) Class.forName(name).getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("A JEI plugin could not be made", e);
            }
            jei = new mezz.jei.library.JeiStandIn();
            jei.start(plugins);
        }
    }

    private void buildCreativeTabs() {
        for (Map.Entry<ResourceKey<CreativeModeTab>, CreativeModeTab> entry : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            CreativeModeTab tab = entry.getValue();
            List<ItemStack> initial = new ArrayList<>();
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(net.minecraft.world.flag.FeatureFlags.VANILLA_SET, false, registryAccess()));
            initial.addAll(tab.getDisplayItems());
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab, entry.getKey(), initial);
            modBus.post(event);
            List<ItemStack> contents = new ArrayList<>(event.getEntries());
            tab.setContents(contents, contents);
        }
    }

    @SuppressWarnings("unchecked")
    private RegistryAccess registryAccess() {
        if (registryAccess == null) {
            List<Registry<?>> registries = new ArrayList<>();
            BuiltInRegistries.REGISTRY.stream().forEach(registries::add);
            // The data-driven registries start empty and are filled from data.
            for (ResourceKey<? extends Registry<?>> key : List.of(Registries.BIOME, Registries.PROCESSOR_LIST, Registries.ENCHANTMENT, Registries.DAMAGE_TYPE))
                if (registries.stream().noneMatch(registry -> registry.key() == key))
                    registries.add(dataRegistry(key));
            registryAccess = new RegistryAccess.ImmutableRegistryAccess(registries);
            // The vanilla damage types, which the game's built-in data pack holds.
            Registry<DamageType> damageTypes = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
            for (java.lang.reflect.Field field : DamageTypes.class.getFields())
                try {
                    ResourceKey<DamageType> key = (ResourceKey<DamageType>) field.get(null);
                    // Every vanilla damage type gets its key's path as its message id and 0.1
                    // exhaustion. The game's built-in data gives each type its own values; for
                    // example, in_fire's message id is inFire, not in_fire.
                    Registry.register(damageTypes, key, new DamageType(key.location().getPath(), 0.1f));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            // The village farms' processor lists, which the game's built-in data pack holds.
            Registry<StructureProcessorList> processorLists = registryAccess.registryOrThrow(Registries.PROCESSOR_LIST);
            // These lists are empty here. In the game's built-in data, the farm lists hold rule
            // processors that swap some of the wheat crops for other crops.
            for (String farm : List.of("farm_plains", "farm_desert", "farm_savanna", "farm_snowy", "farm_taiga"))
                Registry.register(processorLists, ResourceLocation.withDefaultNamespace(farm), new StructureProcessorList(List.of()));
        }
        return registryAccess;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Registry<?> dataRegistry(ResourceKey<? extends Registry<?>> key) {
        return new MappedRegistry(key);
    }

    private void startServer() {
        server = new MinecraftServer(registryAccess());
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        loadData();

        level = new ServerLevel(server, Level.OVERWORLD);
        server.addLevel(level);
        minecraft = new Minecraft();
        clientLevel = new ClientLevel(Level.OVERWORLD, registryAccess);
        minecraft.setLevel(clientLevel);
        level.setClientMirror(clientLevel);

        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Rancher".getBytes(StandardCharsets.UTF_8)), "Rancher");
        player = new ServerPlayer(server, level, profile, ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(player);
        clientPlayer = new LocalPlayer(minecraft, clientLevel, profile);
        minecraft.player = clientPlayer;
        clientLevel.addFreshEntity(clientPlayer);
        startClient();
        PacketDistributor.connectedPlayers = () -> server.getPlayerList().getPlayers();
        PacketDistributor.clientPlayerOf = serverPlayer -> serverPlayer == player ? clientPlayer : null;
        PacketDistributor.serverPlayerOfClient = () -> player;
        PacketDistributor.registries = () -> registryAccess;
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(List.copyOf(server.getPlayerList().getPlayers()), null));
    }

    /** Loads the data packs: enchantments, tags, data maps and loot tables, then every reload listener (recipes and the mods'). */
    private void loadData() {
        List<PackResources> packs = new ArrayList<>(ClasspathPack.all());
        AddPackFindersEvent finders = new AddPackFindersEvent(PackType.SERVER_DATA);
        modBus.post(finders);
        finders.getSources().forEach(source -> source.loadPacks(pack -> packs.add(pack.open())));
        MultiPackResourceManager manager = new MultiPackResourceManager(PackType.SERVER_DATA, packs);

        Registry<Enchantment> enchantments = registryAccess.registryOrThrow(Registries.ENCHANTMENT);
        manager.listResources("enchantment", id -> id.getPath().endsWith(".json")).forEach((id, resource) -> Registry.register(enchantments,
                strip(id, "enchantment/"), Enchantment.DIRECT_CODEC.parse(com.mojang.serialization.JsonOps.INSTANCE, read(resource)).getOrThrow()));
        registryAccess.registries().forEach(entry -> bindTags(manager, entry.value()));
        loadFuels(manager);
        manager.listResources("loot_table", id -> id.getPath().endsWith(".json")).forEach((id, resource) ->
                server.reloadableRegistries().putLootTable(ResourceKey.create(Registries.LOOT_TABLE, strip(id, "loot_table/")),
                        LootTable.fromJson(read(resource))));

        ReloadableServerResources resources = server.getServerResources();
        AddReloadListenerEvent event = new AddReloadListenerEvent(resources, registryAccess);
        NeoForge.EVENT_BUS.post(event);
        reloadListeners.addAll(resources.listeners());
        reloadListeners.addAll(event.getListeners());
        for (PreparableReloadListener listener : reloadListeners)
            listener.reload(new PreparableReloadListener.PreparationBarrier() {
                @Override
                public <T> CompletableFuture<T> wait(T value) {
                    return CompletableFuture.completedFuture(value);
                }
            }, manager, NO_PROFILER, NO_PROFILER, Runnable::run, Runnable::run).join();
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(registryAccess, false, true));

        PotionBrewing.Builder builder = new PotionBrewing.Builder();
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder, registryAccess));
        brewing = builder.build();
        for (Map.Entry<VillagerProfession, it.unimi.dsi.fastutil.ints.Int2ObjectMap<VillagerTrades.ItemListing[]>> entry : VillagerTrades.TRADES.entrySet()) {
            it.unimi.dsi.fastutil.ints.Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap<>();
            for (int tier = 1; tier <= 5; tier++)
                trades.put(tier, new ArrayList<>(List.of(entry.getValue().getOrDefault(tier, new VillagerTrades.ItemListing[0]))));
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, entry.getKey()));
            trades.forEach((tier, listings) -> entry.getValue().put((int) tier, listings.toArray(VillagerTrades.ItemListing[]::new)));
        }
        List<VillagerTrades.ItemListing> generic = new ArrayList<>(List.of(VillagerTrades.WANDERING_TRADER_TRADES.getOrDefault(1, new VillagerTrades.ItemListing[0])));
        List<VillagerTrades.ItemListing> rare = new ArrayList<>(List.of(VillagerTrades.WANDERING_TRADER_TRADES.getOrDefault(2, new VillagerTrades.ItemListing[0])));
        NeoForge.EVENT_BUS.post(new WandererTradesEvent(generic, rare));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, generic.toArray(VillagerTrades.ItemListing[]::new));
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, rare.toArray(VillagerTrades.ItemListing[]::new));
    }

    private static ResourceLocation strip(ResourceLocation file, String folder) {
        String path = file.getPath();
        return ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(folder.length(), path.length() - ".json".length()));
    }

    private static JsonElement read(Resource resource) {
        try (InputStream in = resource.open()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Tags from data/<namespace>/tags/<registry>/, with references to other tags and optional entries. */
    private static <T> void bindTags(MultiPackResourceManager manager, Registry<T> registry) {
        String folder = "tags/" + registry.key().location().getPath() + "/";
        Map<ResourceLocation, List<JsonElement>> files = new LinkedHashMap<>();
        manager.listResourceStacks(folder.substring(0, folder.length() - 1), id -> id.getPath().endsWith(".json")).forEach((id, stack) -> {
            List<JsonElement> values = files.computeIfAbsent(strip(id, folder), key -> new ArrayList<>());
            for (Resource resource : stack) {
                JsonObject json = read(resource).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean())
                    values.clear();
                json.getAsJsonArray("values").forEach(values::add);
            }
        });
        if (files.isEmpty())
            return;
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        for (ResourceLocation id : files.keySet())
            tags.put(TagKey.create(registry.key(), id), resolve(registry, files, id, new LinkedHashSet<>()));
        registry.bindTags(tags);
    }

    private static <T> List<Holder<T>> resolve(Registry<T> registry, Map<ResourceLocation, List<JsonElement>> files, ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<Holder<T>> out = new LinkedHashSet<>();
        if (!seen.add(tag))
            return List.of();
        // An entry naming something missing from the registry is dropped silently, whether it is
        // marked required or not. A reference to an unknown tag simply adds nothing. The game's
        // tag loader instead fails a tag that has a missing required entry or an unknown tag
        // reference.
        for (JsonElement value : files.getOrDefault(tag, List.of())) {
            String name = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            if (name.startsWith("#"))
                out.addAll(resolve(registry, files, ResourceLocation.parse(name.substring(1)), seen));
            else
                registry.getHolder(ResourceKey.create(registry.key(), ResourceLocation.parse(name))).ifPresent(out::add);
        }
        return List.copyOf(out);
    }

    /** NeoForge's furnace fuel data map: burn times per item. */
    private static void loadFuels(MultiPackResourceManager manager) {
        for (Resource resource : manager.getResourceStack(ResourceLocation.fromNamespaceAndPath("neoforge", "data_maps/item/furnace_fuels.json")))
            read(resource).getAsJsonObject().getAsJsonObject("values").entrySet().forEach(entry -> {
                String name = entry.getKey();
                int burnTime = entry.getValue().getAsJsonObject().get("burn_time").getAsInt();
                if (name.startsWith("#")) {
                    TagKey<Item> tag = TagKey.create(Registries.ITEM, ResourceLocation.parse(name.substring(1)));
                    BuiltInRegistries.ITEM.getTagOrEmpty(tag).forEach(item -> Item.FUELS.put(item.value(), burnTime));
                } else
                    BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(name)).ifPresent(item -> Item.FUELS.put(item, burnTime));
            });
    }

    /** One game tick: the server's levels, then the client's level and its screen and particles. */
    public void tick() {
        server.tickServer(() -> true);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        clientLevel.runTick();
        // The client runs in step with the server, one client tick per server tick on the same
        // thread. The game instead runs its client and integrated server on separate threads.
        minecraft.tick();
        net.createmod.catnip.animation.AnimationTickHolder.tick();
        net.createmod.catnip.outliner.Outliner.getInstance().tickOutlines();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        minecraft.renderFrame();
    }

    /** A player's right click on a block face with what the hand holds, as the game runs it: the event, the block, then the item. */
    public InteractionResult useItemOn(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        // Unlike the game's server game mode, this skips the spectator case and never checks the
        // held item's cooldown. In creative it does not restore the stack's count after the item
        // is used, so creative use can shrink the stack here.
        Level world = player.level();
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).relative(face, 0.5), face, pos, false);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled())
            return event.getCancellationResult();
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = world.getBlockState(pos);
        boolean bypass = player.isSecondaryUseActive() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
        if (!event.getUseBlock().isFalse() && !bypass) {
            ItemInteractionResult used = state.useItemOn(stack, world, player, hand, hit);
            if (used.consumesAction())
                return used.result();
            if (used == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult result = state.useWithoutItem(world, player, hit);
                if (result.consumesAction())
                    return result;
            }
        }
        if (stack.isEmpty() || event.getUseItem().isFalse())
            return InteractionResult.PASS;
        return stack.useOn(new UseOnContext(player, hand, hit));
    }

    /** The client player's left click: the attack key goes down (until set up again), its crosshair target is found from its look, then the press; false when cancelled. */
    public boolean attack() {
        minecraft.options.keyAttack.setDown(true);
        minecraft.pick();
        return minecraft.startAttack();
    }

    /** A player breaks a block, as the server's game mode runs it: the block's warning, its removal, then (not in creative, and only with a correct tool where the block needs one) its drops with the held tool. */
    public boolean breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        boolean canHarvest = player.hasCorrectToolForDrops(state);
        // Unlike the game's server game mode, this posts no block break event and has no
        // adventure-mode check. It calls neither the tool's mineBlock, so the tool takes no damage
        // and no mining stat is counted, nor the block's playerDestroy. Blocks that drop or award
        // things in their own playerDestroy therefore behave differently here, and the player gets
        // no exhaustion.
        state = state.getBlock().playerWillDestroy(level, pos, state, player);
        boolean removed = level.removeBlock(pos, false);
        if (removed && canHarvest && !player.isCreative())
            Block.dropResources(state, level, pos, be, player, player.getMainHandItem().copy());
        return removed;
    }

    /** A player's right click in the air with what the hand holds; an item used over time is used to its end. */
    public InteractionResultHolder<ItemStack> useItem(Player player, InteractionHand hand) {
        // No cooldown check is made, unlike the game. An item used over time finishes at once in
        // this call, instead of being held in use and finished after its use duration has passed
        // over ticks.
        InteractionResultHolder<ItemStack> result = player.getItemInHand(hand).use(player.level(), player, hand);
        ItemStack held = result.getObject();
        if (held.getUseDuration(player) > 0 && result.getResult().consumesAction())
            held = held.finishUsingItem(player.level(), player);
        player.setItemInHand(hand, held);
        return result;
    }

    /** A player's right click on an entity: the event, the item on the entity, then the entity's own interaction. */
    public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
        // This delegates entirely to the player's own interactOn, so any event or item step
        // happens only as far as that method does it.
        return player.interactOn(target, hand);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            tick();
    }

    /** Starts the game with the mod, prints what the mod registered, ticks for a moment and stops. */
    public static void main(String[] args) {
        Launcher game = start();
        String namespace = "createrancher";
        BuiltInRegistries.REGISTRY.stream().forEach(registry -> {
            List<String> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(namespace)).map(ResourceLocation::getPath).sorted().toList();
            if (!ids.isEmpty())
                System.out.println(registry.key().location() + " (" + ids.size() + "): " + String.join(", ", ids));
        });
        BuiltInRegistries.CREATIVE_MODE_TAB.entrySet().stream().filter(entry -> entry.getKey().location().getNamespace().equals(namespace)).forEach(entry ->
                System.out.println("creative tab " + entry.getKey().location() + ": " + String.join(", ",
                        entry.getValue().getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList())));
        game.containers.values().forEach(container -> container.getConfigs().forEach(config -> {
            System.out.println("config " + config.getFileName() + ":");
            if (config.getSpec() instanceof net.neoforged.neoforge.common.ModConfigSpec spec)
                spec.getValues().forEach((name, value) -> System.out.println("  " + name + " = " + value.get()));
        }));
        game.tick(40);
        System.out.println("ticked 40 times; game time " + game.level.getGameTime());
        game.server.stopServer();
        System.exit(0);
    }
}
