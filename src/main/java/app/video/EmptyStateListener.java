package app.video;

import app.model.VideoAnalyticsItem;

/**
 * Host of app.list.VideoListAdapter: a tapped video, and a list applied (the host then shows or
 * hides its empty state).
 */
public interface EmptyStateListener {

    void openVideoAnalytics(VideoAnalyticsItem item);

    void checkEmptyState();
}
