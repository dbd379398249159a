/*
 * Stores the given AnalyticsSink in the fragment's package-private analytics field, which onResume
 * later reads to log the screen.
 */
package app.videoinfo;

import app.events.AnalyticsSink;

public abstract class AnalyticsInjector {
  public static void injectAnalytics(VideoInfoFragment target, AnalyticsSink value) {
    target.analytics = value;
  }
}
