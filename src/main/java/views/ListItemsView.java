package views;

/** The analyses list's presenter, as AnalListView drives it. */
public interface ListItemsView {
    void start();

    void refresh();

    void loadMore();
}
