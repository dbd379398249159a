package app.calendar.ui;

import app.analytics.Analytics;

public abstract class CalendarEventFragmentInjector {
    /**
     * Writes the package-private field directly, replacing any value already stored there.
     */
    public static void injectAnalytics(CalendarEventDetailFragment fragment, Analytics analytics) {
        fragment.analytics = analytics;
    }
}
