package app.callbacks;

/**
 * Host of app.list.ServerListAdapter: the name of the server just picked (already stored as
 * METATRADER_SERVER), and list changes after a diff.
 */
public interface ServerChangeListener {

    void onServerPicked(String serverName);

    /** The number of rows changed. */
    void onItemCountChanged();

    /** A new list was applied. */
    void onListUpdated();
}
