/*
 * The calls FavoritesPresenter makes: an error message id, nothing saved, or the items.
 */
package favorites;

import java.util.ArrayList;

/** The favourites screen (FavoritesListView). */
public interface FavoritesView {
    void showError(int messageId);

    void showEmpty();

    void showItems(ArrayList items);
}
