/*
 * Keeps colour resource ids in static fields. Several fields share one id: refreshPrimary and
 * refreshFirst both read refresh_color_first, and the same holds for second, third and fourth.
 */
package res;

/**
 * Colour ids the code reads (holder rule: ids from the generated R).
 */
public abstract class ColorResources {
    public static int refreshBackground = com.wellelia.main.R.color.refresh_background;
    public static int refreshPrimary = com.wellelia.main.R.color.refresh_color_first;
    public static int refreshSecondary = com.wellelia.main.R.color.refresh_color_second;
    public static int refreshTertiary = com.wellelia.main.R.color.refresh_color_third;
    public static int refreshQuaternary = com.wellelia.main.R.color.refresh_color_fourth;
    /**
     * These fields repeat ids from the ones above; each field is separate, so assigning one leaves
     * its twin unchanged.
     */
    public static int refreshFirst = com.wellelia.main.R.color.refresh_color_first;
    public static int refreshFourth = com.wellelia.main.R.color.refresh_color_fourth;
    public static int refreshSecond = com.wellelia.main.R.color.refresh_color_second;
    public static int refreshThird = com.wellelia.main.R.color.refresh_color_third;
}
