package catalog;

/**
 * The currencies the converter can show (ISO 4217 codes), offered by the converter's settings
 * page; the chosen codes are stored as CONVERTER_CURRENCIES and filter the converter's rates.
 */
public abstract class CurrencyCodes {

    /** A new array on every call, in listing order. */
    public static String[] getCurrencies() {
        return new String[]{
                "USD", "EUR", "GBP", "JPY", "CHF", "CAD", "AUD", "NZD", "CNY", "HKD", "SGD", "SEK",
                "NOK", "DKK", "PLN", "CZK", "HUF", "RON", "BGN", "TRY", "RUB", "UAH", "ILS", "AED",
                "SAR", "QAR", "KWD", "EGP", "ZAR", "INR", "IDR", "MYR", "THB", "KRW", "BRL", "MXN"
        };
    }
}
