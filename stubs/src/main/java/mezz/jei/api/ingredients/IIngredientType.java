// Stand-in for JEI's IIngredientType: a kind of ingredient (items, fluids) by its class.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
	Class<? extends T> getIngredientClass();

	static <T> IIngredientType<T> of(Class<? extends T> c) { return () -> c; }
}
