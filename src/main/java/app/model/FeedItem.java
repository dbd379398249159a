/*
 * Holds a dividend row or a group header row in one type: full rows come from the nine-argument
 * constructor, headers from the one-argument constructor, and getType tells them apart so a list
 * can mix both.
 */
package app.model;

/** A dividend: company, symbol, raw and display date, price and payout. */
public class FeedItem {
    private final String id;
    private final String company;
    private final String symbol;
    private final String date;
    private final String displayDate;
    private final String price;
    private final String payout;
    private final String payoutCurrency;
    private final String modifyTime;

    public FeedItem(String id, String company, String symbol, String date, String displayDate, String price, String payout, String payoutCurrency, String modifyTime) {
        this.id = id;
        this.company = company;
        this.symbol = symbol;
        this.date = date;
        this.displayDate = displayDate;
        this.price = price;
        this.payout = payout;
        this.payoutCurrency = payoutCurrency;
        this.modifyTime = modifyTime;
    }

    public String getId() { return id; }
    public String getCompany() { return company; }
    public String getSymbol() { return symbol; }
    public String getDate() { return date; }
    public String getDisplayDate() { return displayDate; }
    public String getPrice() { return price; }
    public String getPayout() { return payout; }
    public String getPayoutCurrency() { return payoutCurrency; }
    public String getModifyTime() { return modifyTime; }

    // ui: app.list.PagedListAdapter inserts a header row (type 0) before each new display date
    private boolean header;
    /**
     * Only displayDate is set, to the group label, and every other field is null, so header rows
     * must not be read as dividends.
     */
    public FeedItem(String group) {
        this(null, null, null, null, group, null, null, null, null);
        this.header = true;
    }
    /**
     * Returns 0 for a row built by the one-argument constructor and 1 for any row from the full
     * constructor, where header keeps its default false.
     */
    public int getType() { return header ? 0 : 1; }
}
