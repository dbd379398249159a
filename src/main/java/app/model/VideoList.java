package app.model;

/** Strategy rows. */
public class VideoList extends ListResult<StrategyItem> {
}
