// Stand-in for JEI's IJeiRuntime: what a plugin gets once JEI runs.
package mezz.jei.api.runtime;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
	IRecipeManager getRecipeManager();

	IJeiHelpers getJeiHelpers();
}
