/*
 * Writes a given AnalyticsSink into a viewer's package-private analytics field.
 */
package app.imageviewer;

import app.events.AnalyticsSink;

public abstract class ImageViewerBindings {
    public static void setAnalytics(ImageViewerFragment instance, AnalyticsSink value) {
        instance.analytics = value;
    }
}
