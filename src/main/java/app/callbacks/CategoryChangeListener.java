package app.callbacks;

/**
 * The "custom selection" row of app.list.CategoryListAdapter was tapped: the host opens its own
 * country picker.
 */
public interface CategoryChangeListener {

    void onEditRequested();
}
