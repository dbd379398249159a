/*
 * Carries one country's rate record, whose five identity and rate fields are fixed at
 * construction, while history is a public mutable list that stays null until a caller assigns it.
 */
package app.model;

import java.util.*;

/** A country's interest rate with its history. */
public class CountryItem {
    private final String id;
    private final String countryCode;
    private final String bank;
    private final String rate;
    private final String modificationDate;
    /**
     * Not set by the constructor, so readers must handle null when no history has been attached.
     */
    public ArrayList<TextItem> history;

    public CountryItem(String id, String countryCode, String bank, String rate, String modificationDate) {
        this.id = id;
        this.countryCode = countryCode;
        this.bank = bank;
        this.rate = rate;
        this.modificationDate = modificationDate;
    }

    public String getId() { return id; }
    public String getCountryCode() { return countryCode; }
    public String getBank() { return bank; }
    public String getRate() { return rate; }
    public String getModificationDate() { return modificationDate; }
}
