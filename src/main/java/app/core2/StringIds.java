package app.core2;

/**
 * String ids read by the list adapters (holder rule: ids from the generated R).
 */
public abstract class StringIds {
    public static int detailsLabel = com.wellelia.main.R.string.detailsLabel;
}
