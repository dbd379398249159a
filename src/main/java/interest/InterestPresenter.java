package interest;

import java.util.ArrayList;

import app.model.CountryItem;

import ui.presenter.BasePresenter;

/** The central banks' rates by country; keeps the last list for a view that is built again. */
public class InterestPresenter extends BasePresenter {
    private ArrayList<CountryItem> items;

    public void start() {
        if (items != null) show(items);
    }

    public void refresh() {
        ((InterestScope) getScope()).load();
    }

    void onLoaded(ArrayList<CountryItem> loaded) {
        items = loaded;
        runOnUi(() -> show(loaded));
    }

    void onError(int resId) {
        runOnUi(() -> ((InterestView) getHost()).showError(resId));
    }

    private void show(ArrayList<CountryItem> list) {
        if (list.isEmpty()) {
            ((InterestView) getHost()).showNoResults();
        } else {
            ((InterestView) getHost()).showItems(list);
        }
    }
}
