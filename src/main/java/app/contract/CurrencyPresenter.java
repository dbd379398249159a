package app.contract;

import app.model.Item;

/** The converter's presenter: the loaded rates, the converted pair and the table currency. */
public interface CurrencyPresenter {

    void requestCurrencies();

    void showCurrencies();

    boolean hasCurrencies();

    boolean hasSelection();

    /** Opens the currency dialog for the first (false) or the second (true) currency. */
    void chooseCurrency(boolean second);

    void chooseTableCurrency();

    void swapCurrencies();

    Item getFirstCurrency();

    Item getSecondCurrency();

    Item getTableCurrency();
}
