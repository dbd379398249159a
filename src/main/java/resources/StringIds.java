package resources;

/**
 * String ids read by the custom views (holder rule: ids from the generated R).
 */
public abstract class StringIds {
    public static int more = com.wellelia.main.R.string.more;
}
