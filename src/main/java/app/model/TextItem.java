package app.model;

/** One history entry: a date and a rate. */
public class TextItem {
    private final String date;
    private final String rate;

    public TextItem(String date, String rate) {
        this.date = date;
        this.rate = rate;
    }

    public String getDate() { return date; }
    public String getRate() { return rate; }
}
