// Stand-in for Minecraft's MinecraftServer: holds the levels, players, registries, recipes and loot tables, and counts ticks.
package net.minecraft.server;

import java.util.*;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private ReloadableServerResources resources;
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private int tickCount;
    private final Thread serverThread = Thread.currentThread();

    public MinecraftServer(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
        resources = new ReloadableServerResources(registryAccess);
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public ReloadableServerResources getServerResources() { return resources; }
    public RecipeManager getRecipeManager() { return resources.getRecipeManager(); }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
    public PlayerList getPlayerList() { return playerList; }

    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    @Nullable public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    /**
     * This stub runs the task at once on the calling thread, whereas the game's server may queue
     * it to run later on its own thread.
     */
    public void execute(Runnable r) { r.run(); }

    /** One server tick: counts it and ticks every level. */
    public void tickServer(BooleanSupplier hasTime) {
        // The hasTime argument is ignored and only the levels tick in this stub; the game's tick
        // also ticks connections and players and autosaves.
        tickCount++;
        for (ServerLevel level : levels.values()) level.runTick();
    }

    /** Stops the server: the stopping event, then the stopped event. */
    public void stopServer() {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.server.ServerStoppingEvent(this));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.server.ServerStoppedEvent(this));
    }
}
