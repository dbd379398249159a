package app.videoinfo;

import app.analytics.Analytics;

public abstract class AnalyticsInjector {
  public static void injectAnalytics(VideoInfoFragment target, Analytics value) {
    // Writes the package-private field directly, so this class must share the fragment's package.
    target.analytics = value;
  }
}
