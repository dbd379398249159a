package app.contract;

import java.util.List;

/** What app.converter.CurrencyRatesLoader reports to its presenter. */
public interface CurrencyLoadListener {

    void onCurrenciesLoaded(List currencyList);

    void onLoadError(int resId);
}
