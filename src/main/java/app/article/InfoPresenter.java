/*
 * Drives a screen that shows one analysis item identified by key, choosing between the copy
 * already in memory, a saved favorite in FavoritesDatabase, and a network fetch through the
 * scope's InfoInteractor. Results come back through onInfoLoaded or onError, and both post to the
 * UI thread before they touch the view. setKey and setStorage are expected before load, since load
 * reads storage and passes key on without checks. toggleSaved flips the saved state in storage and
 * tells the router which state to display.
 */
package app.article;

import app.article.contract.InfoContract;
import app.article.contract.InfoInteractor;
import app.article.contract.InfoInteractorListener;
import app.article.contract.InfoRouter;
import app.article.contract.InfoView;

import app.core2.IdResourcesC;

import ui.presenter.BasePresenter;

import app.util.AppUtils;
import app.util.FavoritesDatabase;

import app.model.TradeSignal;

/**
 * Presents a single analysis item: loads it from the saved favorites or
 * from the network, and toggles whether it is saved.
 */
public class InfoPresenter extends BasePresenter
    implements InfoContract, InfoInteractorListener {

    /**
     * Last loaded item; once it is set, load reuses it instead of going to storage or the network.
     */
    private TradeSignal info;
    private String key;
    private FavoritesDatabase storage;

    private void showErrorMessage(final int id) {
        ((InfoView) getHost()).showError(id);
    }

    private void handleInfoResult(final TradeSignal info) {
        if (info.getStatus() == 0) {
            ((InfoView) getHost()).showInfo(this.info);
        }
        else {
            ((InfoView) getHost()).showError(IdResourcesC.errorLoadFailed);
        }
    }

    @Override
    public void onInfoLoaded(final TradeSignal info) {
        this.info = info;
        runOnUi(() -> handleInfoResult(info));
    }

    @Override
    public void load() {
        if (info != null) {
            onInfoLoaded(info);
        }
        else {
            // A saved favorite is served from storage, so no request is sent for it.
            if (storage.isFavorite(key)) {
                info = storage.getFavorite(key);
                onInfoLoaded(info);
            }
            else {
                fetchInfo();
            }
        }
    }

    @Override
    public void displayName(final String name) {
        ((InfoRouter) getModel()).displayName(name);
    }

    @Override
    public void fetchInfo() {
        ((InfoInteractor) getScope()).requestAnalInfo(key);
    }

    @Override
    public void onError(final int id) {
        runOnUi(() -> showErrorMessage(id));
    }

    public void toggleSaved() {
        // Nothing happens until an item has loaded, so insertFavorite is never handed a null item.
        if (info != null) {
            if (storage.isFavorite(key)) {
                storage.removeFavorite(key);
                ((InfoRouter) getModel()).showSaved(false);
            }
            else {
                storage.insertFavorite(info);
                ((InfoRouter) getModel()).showSaved(true);
            }
        }
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setStorage(final FavoritesDatabase storage) {
        this.storage = storage;
    }

    @Override
    public String getTitle() {
        // Requires that an item has loaded, since info is dereferenced here; the title is its pair
        // with non-letter characters stripped.
        return AppUtils.stripNonLetters(info.getPair());
    }

    @Override
    public void openImage(final String url) {
        ((InfoRouter) getModel()).openImage(url);
    }
}
