package app.core2;

import com.wellelia.main.R;

/**
 * Non-final: read at run time, unusable as switch case labels.
 */
public abstract class StringResources {
    public static int stringA = 2131689472;
    public static int stringB = 2131689473;
    public static int period_all = R.string.period_all;
    public static int period_custom = R.string.period_custom;
    public static int period_last_three_days = R.string.period_last_three_days;
    public static int period_last_week = R.string.period_last_week;
    public static int period_today = R.string.period_today;
    public static int image_load_error = R.string.image_load_error;
    public static int no_connection = R.string.no_connection;
    public static int page_load_error = R.string.page_load_error;
}
