package favorites;

import java.util.ArrayList;

import ui.presenter.BasePresenter;

/**
 * The favourites tab's presenter: the screen refreshes it on every resume, as an analysis may
 * have been saved or removed in between; the list comes from its scope, the FavoritesScope.
 */
public class FavoritesPresenter extends BasePresenter<FavoritesView> {

    /** Nothing to do before the first resume, which refreshes. */
    public void start() {
    }

    public void refresh() {
        ((FavoritesScope) getScope()).loadFavorites();
    }

    void onFavorites(final ArrayList items) {
        runOnUi(() -> {
            if (items.isEmpty()) {
                ((FavoritesView) getHost()).showEmpty();
            } else {
                ((FavoritesView) getHost()).showItems(items);
            }
        });
    }

    void onError(final int messageId) {
        runOnUi(() -> ((FavoritesView) getHost()).showError(messageId));
    }
}
