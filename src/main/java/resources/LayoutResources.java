package resources;

/**
 * Layout ids the code reads (holder rule: ids from the generated R).
 */
public abstract class LayoutResources {
    public static int fixDatesListFragment = com.wellelia.main.R.layout.fragment_fix_dates_list;
    public static int favoritesListFragment = R.layout.favorites_list;
}
