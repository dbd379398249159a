package app.dates;

/**
 * Host of app.list.PagedListAdapter: a new list of fix dates was applied.
 */
public interface FixDatesCallbacks {

    void onItemsUpdated();
}
