package app.model;

/** Dividend rows. */
public class FeedList extends ListResult<FeedItem> {
}
