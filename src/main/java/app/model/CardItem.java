/*
 * Holds one market holiday row as fixed values: the constructor stores its eight arguments
 * unchanged and each getter returns one of them, so a row cannot change after it is built.
 */
package app.model;

/** A market holiday: day of month, date, country, currency, exchange, holiday name and language. */
public class CardItem {
    /**
     * Kept as an int apart from the date string; nothing here checks that the two agree.
     */
    private final int day;
    private final String date;
    private final String countryCode;
    private final String countryName;
    private final String currency;
    private final String exchangeName;
    private final String holiday;
    private final String lang;

    /**
     * Arguments go straight into the fields in the order listed, with no null or format checks.
     */
    public CardItem(int day, String date, String countryCode, String countryName, String currency, String exchangeName, String holiday, String lang) {
        this.day = day;
        this.date = date;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.currency = currency;
        this.exchangeName = exchangeName;
        this.holiday = holiday;
        this.lang = lang;
    }

    public int getDay() { return day; }
    public String getDate() { return date; }
    public String getCountryCode() { return countryCode; }
    public String getCountryName() { return countryName; }
    public String getCurrency() { return currency; }
    public String getExchangeName() { return exchangeName; }
    public String getHoliday() { return holiday; }
    public String getLang() { return lang; }
}
