package market;

import java.util.ArrayList;

/** The market tab as MarketPresenter drives it. */
public interface MarketListContract {

    void showItems(ArrayList<?> items);

    void showEmpty();

    void showError(int resId);
}
