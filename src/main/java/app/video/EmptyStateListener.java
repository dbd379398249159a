package app.video;

import app.model.VideoAnalyticsItem;

/**
 * Host of app.list.VideoListAdapter: a tapped video, and a list applied (the host then attaches
 * paging again, while more pages remain).
 */
public interface EmptyStateListener {

    void openVideoAnalytics(VideoAnalyticsItem item);

    void onListUpdated();
}
