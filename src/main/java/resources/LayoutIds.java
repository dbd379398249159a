package resources;

/**
 * Layout ids read by the custom views (holder rule: ids from the generated R).
 */
public abstract class LayoutIds {
    public static int switch_list_item = com.wellelia.main.R.layout.switch_list_item;
}
