package fixdates;

import java.util.ArrayList;
import java.util.List;

import app.model.FeedItem;

import ui.presenter.BasePresenter;

/** The dividends dates in the stored range, page by page; a short page is the last one. */
public class FixDatesPresenter extends BasePresenter {
    static final int PAGE_SIZE = 10;

    private final ArrayList<FeedItem> items = new ArrayList<>();
    private int page;
    private boolean endReached;

    public void start() {
        if (!items.isEmpty()) {
            ((FixDatesView) getHost()).setLoadingEnabled(endReached);
            ((FixDatesView) getHost()).showItems(items);
        }
    }

    public void refresh() {
        ((FixDatesScope) getScope()).load(1);
    }

    public void loadNextPage() {
        ((FixDatesScope) getScope()).load(page + 1);
    }

    void onLoaded(int loadedPage, List<FeedItem> pageItems) {
        runOnUi(() -> {
            FixDatesView view = (FixDatesView) getHost();
            if (loadedPage == 1) {
                items.clear();
            }
            items.addAll(pageItems);
            page = loadedPage;
            endReached = pageItems.size() < PAGE_SIZE;
            // The end is set before the rows come, so the adapter drops its loading row first.
            view.setLoadingEnabled(endReached);
            if (items.isEmpty()) {
                view.showEmpty();
            } else if (loadedPage == 1) {
                view.showItems(pageItems);
            } else {
                view.appendItems(pageItems);
            }
        });
    }

    void onError(int resId) {
        runOnUi(() -> ((FixDatesView) getHost()).showError(resId));
    }
}
