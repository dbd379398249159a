package app.signals;

/**
 * Host of app.list.ItemAdapter on the analysis lists: a tapped analysis, and list changes after a
 * diff.
 */
public interface SignalListListener {

    void openAnalytics(String analyticsId);

    /** The number of rows changed. */
    void onItemCountChanged();

    /** A new list was applied. */
    void onListUpdated();
}
