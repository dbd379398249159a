/*
 * Turns a saved interval choice into a ChoiceSource that holds an interval id and a from/to pair
 * of "yyyy-MM-dd HH:mm:ss" strings, and gives display names for those intervals. buildDateRange
 * reads the id from Prefs. It builds bounds relative to today through shiftDate, or uses the
 * stored custom dates for id 4, and can strip the times. saveDateRange passes a range back to
 * Prefs, which stores the dates without times so that buildDateRange can add them again.
 */
package app.util;

import com.wellelia.main.MainApp;

import app.core2.StringResources;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.model.ChoiceSource;

public abstract class DateRanges {
    /**
     * Uses the current time in the default time zone with AppUtils' locale, so the result is
     * today's calendar day.
     */
    private static String formatToday() {
        return new SimpleDateFormat("yyyy-MM-dd", AppUtils.getSafeLocale()).format(Calendar.getInstance().getTime());
    }

    public static ChoiceSource getDateRange(String intervalKey, String fromKey, String toKey) {
        return buildDateRange(intervalKey, fromKey, toKey, true);
    }

    public static ChoiceSource buildDateRange(String intervalKey, String fromKey, String toKey, boolean includeTime) {
        ChoiceSource dateRange;

        // A stored id outside 0 to 4 falls to the default branch and is reported as id 0.
        int selectedRange = Prefs.getInt(intervalKey, 0);

        switch (selectedRange) {
            case 0:
                // one year back up to a week ahead
                dateRange = new ChoiceSource(0, shiftDate(-1, 2) + " 00:00:00", shiftDate(7, 0) + " 23:59:59");
                break;
            case 1: {
                String today = formatToday();
                dateRange = new ChoiceSource(1, today + " 00:00:00", today + " 23:59:59");
                break;
            }
            // Today plus the two days before it makes three days in all, matching
            // period_last_three_days for id 2.
            case 2:
                dateRange = new ChoiceSource(2, shiftDate(-2, 0) + " 00:00:00", formatToday() + " 23:59:59");
                break;
            // From six days back through today covers seven days.
            case 3:
                dateRange = new ChoiceSource(3, shiftDate(-6, 0) + " 00:00:00", formatToday() + " 23:59:59");
                break;
            // saveDateRange stores custom dates without times. With no stored value, the empty
            // default leaves only the time suffix, such as " 00:00:00".
            case 4:
                dateRange = new ChoiceSource(4, Prefs.getString(fromKey, "") + " 00:00:00", Prefs.getString(toKey, "") + " 23:59:59");
                break;
            default:
                dateRange = new ChoiceSource(0, shiftDate(-1, 2) + " 00:00:00", shiftDate(7, 0) + " 23:59:59");
        }

        // This is a literal replace of exactly the suffixes added above, so each bound becomes a
        // bare "yyyy-MM-dd".
        if (!includeTime) {
            dateRange.setDateFrom(dateRange.getDateFrom().replace(" 00:00:00", ""));
            dateRange.setDateTo(dateRange.getDateTo().replace(" 23:59:59", ""));
        }

        return dateRange;
    }

    /**
     * Shifts today's date by d units. Type 1 means months, type 2 means years, and 0 or any other
     * value means days, so shiftDate(-1, 2) gives the same day one year earlier.
     */
    private static String shiftDate(int d, int type) { // d == -1 -> subtract 1 day | if d == 1 -> add 1 day
        String date = formatToday();

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", AppUtils.getSafeLocale());
            Calendar calendar = (Calendar) Calendar.getInstance().clone();

            // Formatting and then parsing drops the time of day, so the shift starts from midnight
            // of today.
            calendar.setTime(dateFormat.parse(date));

            switch (type) {
                case 1:
                    // Calendar.add clamps to the month's last day, so shifting a 31st by one month
                    // into a 30-day month lands on the 30th.
                    calendar.add(Calendar.MONTH, d);
                    break;
                case 2:
                    calendar.add(Calendar.YEAR, d);
                    break;
                case 0:
                default:
                    calendar.add(Calendar.DATE, d);
            }

            date = new SimpleDateFormat("yyyy-MM-dd", AppUtils.getSafeLocale()).format(calendar.getTime());
        } catch (Exception e) {
            // fall back to today's date
        }

        return date;
    }

    /**
     * Ids 1 to 4 match the cases in buildDateRange. Id 0 and any other id get the period_all text,
     * just as the default range does.
     */
    public static String getPeriodName(int id) {
        switch (id) {
            case 1:
                return MainApp.appContext.getString(StringResources.period_today);
            case 2:
                return MainApp.appContext.getString(StringResources.period_last_three_days);
            case 3:
                return MainApp.appContext.getString(StringResources.period_last_week);
            case 4:
                return MainApp.appContext.getString(StringResources.period_custom);
        }

        return MainApp.appContext.getString(StringResources.period_all);
    }

    /**
     * Delegates to Prefs.saveDateRange, which strips the times from the passed object itself
     * before storing it.
     */
    public static void saveDateRange(ChoiceSource dateRange, String intervalKey, String fromKey, String toKey) {
        Prefs.saveDateRange(dateRange, intervalKey, fromKey, toKey);
    }
}
