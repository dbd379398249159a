package app.model;

/** Analyses, newest first. */
public class AnalysesResult extends ListResult<SignalListItem> {
}
