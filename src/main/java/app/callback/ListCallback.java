package app.callback;

/**
 * Host of app.list.ItemListAdapter3 (converter rows): a new list was applied.
 */
public interface ListCallback {

    void onListUpdated();
}
