package contract;

/** The analyses loader as the list presenter drives it: the first page again, or the next one. */
public interface ListHostView {
    void refresh();

    void loadMore();
}
