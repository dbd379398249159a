package strategies;

import java.util.ArrayList;
import java.util.List;

import app.model.StrategyItem;
import ui.presenter.BasePresenter;

/**
 * The strategies tab's presenter: pages through StrategiesScope and keeps the rows loaded so far,
 * which start() shows again when the view is recreated.
 */
public class StrategiesPresenter extends BasePresenter {
    private final List<StrategyItem> items = new ArrayList<>();
    private boolean lastPage;

    /** The view is (re)created: shows the rows already loaded, if any. */
    public void start() {
        if (!items.isEmpty()) {
            ((StrategiesView) getHost()).setAdapterLoading(lastPage);
            ((StrategiesView) getHost()).showStrategies(new ArrayList<>(items));
        }
    }

    /** Loads the first page, replacing the list. */
    public void loadItems() {
        ((StrategiesScope) getScope()).refresh();
    }

    /** Loads the next page. */
    public void loadMore() {
        ((StrategiesScope) getScope()).loadMore();
    }

    /** A page came in; an empty page ends the list. */
    void onStrategies(final List<StrategyItem> page, final boolean append) {
        runOnUi(() -> {
            StrategiesView view = (StrategiesView) getHost();
            if (!append) {
                items.clear();
            }
            items.addAll(page);
            lastPage = page.isEmpty();
            if (items.isEmpty()) {
                view.showRetry();
                return;
            }
            view.setAdapterLoading(lastPage);
            if (append) {
                view.appendStrategies(page);
            } else {
                view.showStrategies(page);
            }
        });
    }

    void onError(final int message) {
        runOnUi(() -> ((StrategiesView) getHost()).showMessage(message));
    }
}
