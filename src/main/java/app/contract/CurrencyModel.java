package app.contract;

/** Loads the rates; the answer goes to the CurrencyLoadListener set as its model. */
public interface CurrencyModel {

    void loadCurrencies();
}
