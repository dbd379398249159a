/*
 * Assigns the analytics sink to the fragment's package-private analytics field.
 */
package app.calendar.ui;

import app.events.AnalyticsSink;

public abstract class CalendarEventFragmentInjector {
    public static void injectAnalytics(CalendarEventDetailFragment fragment, AnalyticsSink analytics) {
        fragment.analytics = analytics;
    }
}
