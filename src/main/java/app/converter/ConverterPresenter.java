/*
 * Keeps the converter screen's three currency choices, a first/second pair and a separate table
 * currency, in step with the loaded currency list and with saved preferences. requestCurrencies
 * asks the scope's CurrencyModel to load, and the result comes back through onCurrenciesLoaded or
 * onLoadError. Those callbacks may run off the UI thread, so they post view work through runOnUi.
 * resolveSelection re-matches the choices against each new list, repairing and saving any stale
 * code. The choose, swap and apply methods then change a choice, persist its code and refresh the
 * ConverterView.
 */
package app.converter;

import app.contract.ConverterView;
import app.contract.CurrencyLoadListener;
import app.contract.CurrencyModel;
import app.contract.CurrencyPresenter;

import app.core2.IdResourcesC;

import ui.presenter.BasePresenter;

import java.util.Arrays;
import java.util.List;

import app.util.DialogFactory;
import app.util.Prefs;

import app.model.Item;

public class ConverterPresenter extends BasePresenter implements CurrencyPresenter, CurrencyLoadListener {
    /**
     * Selected Items, null until a non-empty list has been resolved. Only the first and second
     * count toward hasSelection.
     */
    private Item firstCurrency;
    private Item secondCurrency;
    private Item tableCurrency;
    /**
     * Most recent list from the loader; null before the first load.
     */
    private List<Item> currencies;

    /**
     * Preference keys holding each choice's currency code between sessions.
     */
    private final String firstCurrencyKey = "FIRST_CONVERTER_CURRENCY";
    private final String secondCurrencyKey = "SECOND_CONVERTER_CURRENCY";
    private final String tableCurrencyKey = "TABLE_CONVERTER_CURRENCY";

    @Override
    public void requestCurrencies() {
        ((CurrencyModel) getScope()).loadCurrencies();
    }

    /**
     * An empty list leaves the earlier selection as it was, so the error appears only when nothing
     * was ever selected.
     */
    @Override
    public void onCurrenciesLoaded(List currencyList) {
        currencies = currencyList;
        resolveSelection();
        if (!hasSelection()) {
            runOnUi(() -> {
                showGenericError();
            });
            return;
        }
        // Pushes the list exactly as the loader delivered it, the same object just stored in
        // currencies.
        runOnUi(() -> {
            pushCurrencies(currencyList);
        });

    }

    private void pushCurrencies(List<Item> items) {
        ((ConverterView) getHost()).displayCurrencies(items);
    }

    @Override
    public void showCurrencies() {
        // Nothing loaded yet: return without an error, unlike the empty-selection case below.
        if (!hasCurrencies()) return;
        resolveSelection();
        if (!hasSelection()) {
            // onLoadError posts to the UI thread itself, so this path works from any thread.
            onLoadError(IdResourcesC.l3);
            return;
        }
        ((ConverterView) getHost()).displayCurrencies(currencies);
    }

    /**
     * Maps the saved codes to Items of the current list, falling back to positions in the list
     * when a saved code is absent. A null or empty list returns early and keeps the old choices.
     */
    private void resolveSelection() {
        if (currencies == null || currencies.size() == 0) {
            return;
        }

        // With one currency every choice must be that item, and the two-code fallbacks below would
        // index past the end.
        if (currencies.size() == 1) {
            firstCurrency = currencies.get(0);
            secondCurrency = currencies.get(0);
            tableCurrency = currencies.get(0);
            return;
        }

        String[] _currencies = new String[currencies.size()];

        for (int i = 0; i < currencies.size(); i++) {
            _currencies[i] = currencies.get(i).getCode();
        }

        // Defaults used when nothing is saved: EUR for the first choice, USD for the other two.
        String firstCurrencyName = Prefs.getString(firstCurrencyKey, "EUR");
        String secondCurrencyName = Prefs.getString(secondCurrencyKey, "USD");
        String tableCurrencyName = Prefs.getString(tableCurrencyKey, "USD");

        // A saved code missing from the list is replaced by the first code and written back, so
        // the next load starts from a valid value.
        if (!Arrays.asList(_currencies).contains(firstCurrencyName)) {
            firstCurrencyName = _currencies[0];
            Prefs.putString(firstCurrencyKey, firstCurrencyName);
        }

        if (!Arrays.asList(_currencies).contains(secondCurrencyName)) {
            // The first code that differs from the first currency. For example, a saved "GBP"
            // missing from [EUR, JPY] becomes JPY while EUR is first, and EUR while JPY is first.
            secondCurrencyName = _currencies[0].equals(firstCurrencyName) ? _currencies[1] : _currencies[0];
            Prefs.putString(secondCurrencyKey, secondCurrencyName);
        }

        if (!Arrays.asList(_currencies).contains(tableCurrencyName)) {
            // A saved name longer than one character, such as the default USD, takes the second
            // code. For example, a missing saved USD with the list [EUR, JPY] becomes JPY.
            tableCurrencyName = tableCurrencyName.length() > 1 ? _currencies[1] : _currencies[0];
            Prefs.putString(tableCurrencyKey, tableCurrencyName);
        }

        Item firstCurrencyItem = null;
        Item secondCurrencyItem = null;
        Item tableCurrencyItem = null;

        // Scans every item, so when two items share a code the later one wins.
        for (Item item : currencies) {
            if (item.getCode().equals(firstCurrencyName)) {
                firstCurrencyItem = item;
            }
            if (item.getCode().equals(secondCurrencyName)) {
                secondCurrencyItem = item;
            }
            if (item.getCode().equals(tableCurrencyName)) {
                tableCurrencyItem = item;
            }
        }

        if (firstCurrencyItem == null) {
            firstCurrencyItem = currencies.get(0);
        }
        // Index 1 exists here because the single-item case returned earlier.
        if (secondCurrencyItem == null) {
            secondCurrencyItem = currencies.get(1);
        }
        if (tableCurrencyItem == null) {
            tableCurrencyItem = currencies.get(1);
        }

        firstCurrency = firstCurrencyItem;
        secondCurrency = secondCurrencyItem;
        tableCurrency = tableCurrencyItem;
    }

    @Override
    public boolean hasCurrencies() {
        return currencies != null && currencies.size() != 0;
    }

    @Override
    public boolean hasSelection() {
        // The table currency is not checked.
        return firstCurrency != null && secondCurrency != null;
    }

    @Override
    public void chooseCurrency(boolean second) {
        // Ignored when the host is gone or no list is loaded, since the dialog needs both.
        if (!isHostAlive()) return;

        if (currencies == null || currencies.size() == 0) {
            return;
        }

        final String currentCurrency = second ? getSecondCurrency().getCode() : getFirstCurrency().getCode();

        // The picked item goes to applyCurrency, with second choosing which side it replaces.
        showDialog(DialogFactory.createItemListDialog(getActivity(), getActivity().getString(IdResourcesC.l1), currentCurrency, currencies, (item) -> {
            applyCurrency(second, item);
        }, getSubscriptions()));
    }

    @Override
    public void chooseTableCurrency() {
        if (!isHostAlive()) return;

        if (currencies == null || currencies.size() == 0) {
            return;
        }

        showDialog(DialogFactory.createItemListDialog(getActivity(), getActivity().getString(IdResourcesC.l1), getTableCurrency().getCode(), currencies, (item) -> {
            applyTableCurrency(item);
        }, getSubscriptions()));
    }

    @Override
    public void swapCurrencies() {
        if (!isHostAlive()) return;
        if (!hasSelection()) return;
        // Swaps the pair, saves both codes together through Prefs.setConverterCurrencies, then
        // refreshes the view's selection.
        Item currency1 = secondCurrency;
        Item currency2 = firstCurrency;
        firstCurrency = currency1;
        secondCurrency = currency2;
        Prefs.setConverterCurrencies(firstCurrency.getCode(), secondCurrency.getCode());
        ((ConverterView) getHost()).updateSelection();
    }

    @Override
    public Item getFirstCurrency() {
        return firstCurrency;
    }

    @Override
    public Item getSecondCurrency() {
        return secondCurrency;
    }

    @Override
    public Item getTableCurrency() {
        return tableCurrency;
    }

    /**
     * Stores the choice and saves its code under the matching key. Nothing stops both sides from
     * holding the same currency.
     */
    private void applyCurrency(boolean second, Item item) {
        if (!second) {
            firstCurrency = item;
            Prefs.putString(firstCurrencyKey, firstCurrency.getCode());
        } else {
            secondCurrency = item;
            Prefs.putString(secondCurrencyKey, secondCurrency.getCode());
        }
        ((ConverterView) getHost()).updateSelection();
    }

    /**
     * Saves the new table choice, then redisplays the whole list instead of calling
     * updateSelection.
     */
    private void applyTableCurrency(Item item) {
        tableCurrency = item;
        Prefs.putString(tableCurrencyKey, tableCurrency.getCode());
        ((ConverterView) getHost()).displayCurrencies(currencies);

    }

    private void showError(int rid) {
        ((ConverterView) getHost()).showError(rid);
    }

    private void showGenericError() {
        ((ConverterView) getHost()).showError(IdResourcesC.l3);
    }

    /**
     * Called from the loader's callback thread, so the view call is posted with runOnUi.
     */
    @Override
    public void onLoadError(int rid) {
        runOnUi(() -> {
            showError(rid);
        });
    }
}
