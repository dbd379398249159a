/*
 * The type that the fragment component is cast to so it can inject an ImageViewerFragment.
 */
package app.imageviewer;

public interface ImageViewerInjector {
    void inject(ImageViewerFragment fragment);
}
