package common;

import com.wellelia.main.R;

/**
 * Colour ids the code reads (holder rule: ids from the generated R).
 */
public abstract class ColorIds {
    public static int refreshBackgroundNight = R.color.refresh_background;
    public static int refreshColor1 = R.color.refresh_color_first;
    public static int refreshColor2 = R.color.refresh_color_second;
    public static int refreshColor3 = R.color.refresh_color_third;
    public static int refreshColor4 = R.color.refresh_color_fourth;
}
