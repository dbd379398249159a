package app.core2;

/**
 * Layout ids the code reads (holder rule: ids from the generated R).
 */
public abstract class LayoutResources {

    // calendar: holidays
    public static int fragmentHolidays = com.wellelia.main.R.layout.fragment_holidays;
}
