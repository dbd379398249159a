package app.ui.videolist.contract;

import java.util.ArrayList;

import app.model.VideoAnalyticsItem;

/** The video analyses tab (AnalVideoListView), as VideoListScreen drives it. */
public interface VideoListView {

    /** An empty first page: the list gives way to the empty state. */
    void hideContent();

    /** Whether the last page came back empty, so no further page is asked for. */
    void setEmptyState(boolean empty);

    void appendVideos(ArrayList<VideoAnalyticsItem> videos);

    void setVideos(ArrayList<VideoAnalyticsItem> videos);

    void showErrorMessage(int messageId);
}
