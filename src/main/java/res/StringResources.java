package res;

/**
 * String ids read by com.wellelia.main.code.views.CalendarView (holder rule: ids from the generated R).
 */
public abstract class StringResources {
    public static int more_events_count = com.wellelia.main.R.string.more_events_count;
}
