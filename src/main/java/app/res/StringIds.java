/*
 * Gathers string resource IDs as public static fields: two numeric values, plus the calendar event
 * detail's three priority labels and four error messages. The labels and messages are taken from
 * the app's generated R string class.
 */
package app.res;

public abstract class StringIds {
    public static int firstStringId = 2131166125;
    public static int secondStringId = 2131166126;

    // calendar: the event detail
    public static int priority_low = com.wellelia.main.R.string.calendar_priority_low;
    public static int priority_medium = com.wellelia.main.R.string.calendar_priority_medium;
    public static int priority_high = com.wellelia.main.R.string.calendar_priority_high;
    public static int load_error = com.wellelia.main.R.string.calendar_error_load;
    public static int access_denied = com.wellelia.main.R.string.calendar_error_access_denied;
    public static int timeout_error = com.wellelia.main.R.string.calendar_error_timeout;
    public static int network_error = com.wellelia.main.R.string.calendar_error_connection;
}
