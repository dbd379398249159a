package market;

import java.util.ArrayList;

import app.model.WeightedItem;

import ui.presenter.BasePresenter;

/** The pairs' sell and buy shares; keeps the last list for a view that is built again. */
public class MarketPresenter extends BasePresenter {
    private ArrayList<WeightedItem> items;

    public void start() {
        if (items != null) show(items);
    }

    public void load() {
        ((MarketScope) getScope()).load();
    }

    void onLoaded(ArrayList<WeightedItem> loaded) {
        items = loaded;
        runOnUi(() -> show(loaded));
    }

    void onError(int resId) {
        runOnUi(() -> ((MarketListContract) getHost()).showError(resId));
    }

    private void show(ArrayList<WeightedItem> list) {
        if (list.isEmpty()) {
            ((MarketListContract) getHost()).showEmpty();
        } else {
            ((MarketListContract) getHost()).showItems(list);
        }
    }
}
