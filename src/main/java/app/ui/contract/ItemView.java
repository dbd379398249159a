package app.ui.contract;

import app.model.CountryItem;

/** What app.ui.fragment.ItemDetailFragment shows on its fragment. */
public interface ItemView {

    void showError(int errMsgRes);

    void showItem(CountryItem item);
}
