/*
 * Immutable pair entry with its sell and buy counts and their sum.
 */
package app.model;

/** A pair with its sell and buy weights. */
public class WeightedItem {
    private final String pairName;
    private final int sell;
    private final int buy;

    /**
     * Computed on each call: sell 3 and buy 5 give 8. Int addition wraps past Integer.MAX_VALUE.
     */
    public int getTotal() { return sell + buy; }

    public WeightedItem(String pairName, int sell, int buy) {
        this.pairName = pairName;
        this.sell = sell;
        this.buy = buy;
    }

    public String getPairName() { return pairName; }
    public int getSell() { return sell; }
    public int getBuy() { return buy; }
}
