package app.history;

import app.model.EconomicEvent;

/**
 * Host of app.list.HistoryAdapter: a tapped event row, and list changes after a diff.
 */
public interface HistoryListener {

    void openItem(EconomicEvent item);

    /** The number of rows changed. */
    void onItemCountChanged();

    /** A new list was applied. */
    void onItemsUpdated();
}
