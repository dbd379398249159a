package app.imageviewer;

import app.analytics.Analytics;

/**
 * Writes the package-private analytics field of a viewer instance.
 */
public abstract class ImageViewerBindings {
    public static void setAnalytics(ImageViewerFragment instance, Analytics value) {
        instance.analytics = value;
    }
}
