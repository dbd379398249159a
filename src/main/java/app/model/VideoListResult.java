package app.model;

/** Video analyses, newest id first. */
public class VideoListResult extends ListResult<VideoAnalyticsItem> {
}
