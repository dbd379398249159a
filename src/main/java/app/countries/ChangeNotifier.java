package app.countries;

import app.model.CountryItem;

/**
 * Host of app.list.CountryListAdapter: a tapped country row, and list changes after a diff.
 */
public interface ChangeNotifier {

    void onItemClick(CountryItem item);

    /** The number of rows changed. */
    void onCountChanged();

    /** A new list was applied. */
    void onUpdated();
}
