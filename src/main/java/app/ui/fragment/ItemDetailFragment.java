/*
 * Presenter for a single CountryItem: load shows the item when one is set and otherwise reports
 * load_error, and updateView pushes the stored item to the host view. Both act only while the host
 * is alive.
 */
package app.ui.fragment;

import app.core2.IdResourcesC;
import app.model.CountryItem;
import app.ui.contract.ItemPresenter;
import app.ui.contract.ItemView;

import ui.presenter.BasePresenter;

public class ItemDetailFragment extends BasePresenter implements ItemPresenter {

    private CountryItem item;

    @Override
    public void load() {
        if (item != null) {
            updateView();
        } else if (isHostAlive()) {
            ((ItemView) getHost()).showError(IdResourcesC.load_error);
        }
    }

    @Override
    public void updateView() {
        if (isHostAlive()) {
            ((ItemView) getHost()).showItem(item);
        }
    }

    /**
     * Store the item before load so the view is given data rather than an error.
     */
    public void setItem(CountryItem item) {
        this.item = item;
    }

}
