package app.core2;

/**
 * Layout ids the code reads (holder rule: ids from the generated R).
 */
public abstract class LayoutResources {
    public static int image_viewer = com.wellelia.main.R.layout.image_viewer;
    public static int fragment_web_page = com.wellelia.main.R.layout.fragment_web_page;

    // calendar: holidays
    public static int fragmentHolidays = com.wellelia.main.R.layout.fragment_holidays;
}
