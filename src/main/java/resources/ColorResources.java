package resources;

/**
 * Colour ids the code reads (holder rule: ids from the generated R).
 */
public abstract class ColorResources {
    public static int refreshBackground = com.wellelia.main.R.color.refresh_background;
    public static int refreshSchemeFirst = com.wellelia.main.R.color.refresh_color_first;
    public static int refreshSchemeFourth = com.wellelia.main.R.color.refresh_color_fourth;
    public static int refreshSchemeSecond = com.wellelia.main.R.color.refresh_color_second;
    public static int refreshSchemeThird = com.wellelia.main.R.color.refresh_color_third;
}
