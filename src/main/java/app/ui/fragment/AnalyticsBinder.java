package app.ui.fragment;

import app.analytics.AnalyticsTracker;

public abstract class AnalyticsBinder {

    /**
     * Assigns the package-private analytics field from outside the fragment class.
     */
    public static void setAnalytics(InterestFragment fragment, AnalyticsTracker analytics) {
        fragment.analytics = analytics;
    }

}
