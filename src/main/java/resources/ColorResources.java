package resources;

/**
 * Colour ids the code reads (holder rule: ids from the generated R).
 */
public abstract class ColorResources {
    public static int refreshBackground = R.color.refresh_background;
    public static int refreshSchemeFirst = R.color.refresh_color_first;
    public static int refreshSchemeSecond = R.color.refresh_color_second;
    public static int refreshSchemeThird = R.color.refresh_color_third;
    public static int refreshSchemeFourth = R.color.refresh_color_fourth;
}
