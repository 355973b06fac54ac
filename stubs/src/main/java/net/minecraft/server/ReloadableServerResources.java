// Stand-in for Minecraft's ReloadableServerResources: the server's reloadable data managers (recipes) and their listeners.
package net.minecraft.server;

import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.item.crafting.RecipeManager;

public class ReloadableServerResources {
    private final RecipeManager recipes;

    public ReloadableServerResources(HolderLookup.Provider registries) { recipes = new RecipeManager(registries); }
    public RecipeManager getRecipeManager() { return recipes; }
    /**
     * Only the recipe manager is listed in this stub, whereas the game lists several reloadable
     * managers.
     */
    public List<PreparableReloadListener> listeners() { return List.of(recipes); }
}
