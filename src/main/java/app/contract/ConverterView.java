package app.contract;

import java.util.List;

import app.model.Item;

/** The converter screen as app.converter.ConverterPresenter drives it. */
public interface ConverterView {

    /** The rates to list, each shown against the table currency; the pair is already resolved. */
    void displayCurrencies(List<Item> items);

    /** The pair changed (pick or swap): show its codes and convert again. */
    void updateSelection();

    void showError(int resId);
}
