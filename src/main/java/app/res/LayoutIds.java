/*
 * Holds layout resource IDs as public static fields: one numeric, one from R.
 */
package app.res;

public abstract class LayoutIds {
    public static int layoutId = 2131558678;

    // calendar: the event detail
    public static int fragment_event_detail = com.wellelia.main.R.layout.fragment_event_detail;
}
