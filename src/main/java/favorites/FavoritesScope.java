package favorites;

import app.core2.IdResourcesC;
import app.util.FavoritesDatabase;
import app.util.Logger;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import ui.presenter.PresenterScope;

/**
 * Reads the saved analyses (FavoritesDatabase), newest first, off the main thread and hands them
 * to its model, the FavoritesPresenter.
 */
public class FavoritesScope extends PresenterScope {

    public void loadFavorites() {
        getSubscriptions().add(Single.fromCallable(() -> new FavoritesDatabase().getAllFavorites())
                .subscribeOn(Schedulers.io())
                .subscribe(items -> ((FavoritesPresenter) getModel()).onFavorites(items),
                        error -> {
                            Logger.logException(error);
                            ((FavoritesPresenter) getModel()).onError(IdResourcesC.errorLoadFailed);
                        }));
    }
}
