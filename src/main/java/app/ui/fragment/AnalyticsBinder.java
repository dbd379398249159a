/*
 * Assigns an analytics sink to a fragment's package-private field from outside the fragment.
 */
package app.ui.fragment;

import app.events.AnalyticsSink;

public abstract class AnalyticsBinder {

    public static void setAnalytics(InterestFragment fragment, AnalyticsSink analytics) {
        fragment.analytics = analytics;
    }

}
