package views;

import java.util.ArrayList;

/** The analyses list screen, as its presenter fills it. */
public interface ListView {
    void showError(int messageId);

    void showPlaceholder();

    void setHasMore(boolean hasMore);

    void appendItems(ArrayList items);

    void showItems(ArrayList items);
}
