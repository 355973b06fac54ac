// Stand-in for JEI's IFocusGroup: the ingredients the user is looking up (none in the stand-in unless given).
package mezz.jei.api.recipe;

import java.util.List;

public interface IFocusGroup {
	IFocusGroup EMPTY = List::of;

	List<?> getAllFocuses();

	default boolean isEmpty() { return getAllFocuses().isEmpty(); }
}
