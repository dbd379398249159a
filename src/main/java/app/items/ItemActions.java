package app.items;

import app.model.ListItem;

/**
 * Host of app.list.ItemListAdapter2 (video courses): a tapped course, and a changed row count.
 */
public interface ItemActions {

    void playVideo(ListItem item);

    /** The number of rows changed, so the dividers are laid out again. */
    void updateDivider();
}
