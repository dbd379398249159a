package app.res;

/**
 * Colour ids the code reads (holder rule: ids from the generated R).
 */
public abstract class ColorIds {
    public static int refresh_background = com.wellelia.main.R.color.refresh_background;
    public static int refresh_color_first = com.wellelia.main.R.color.refresh_color_first;
    public static int refresh_color_second = com.wellelia.main.R.color.refresh_color_second;
    public static int refresh_color_third = com.wellelia.main.R.color.refresh_color_third;
    public static int refresh_color_fourth = com.wellelia.main.R.color.refresh_color_fourth;
}
