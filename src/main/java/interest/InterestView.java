package interest;

import java.util.ArrayList;

import app.model.CountryItem;

/** The interest-rates tab as InterestPresenter drives it. */
public interface InterestView {

    void showItems(ArrayList<CountryItem> items);

    void showNoResults();

    void showError(int text);
}
