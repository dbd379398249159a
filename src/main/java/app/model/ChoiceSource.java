package app.model;

/** A date filter: its preset (0 to 4) and the from and to dates it stands for. */
public class ChoiceSource {
    private int interval;
    private String dateFrom;
    private String dateTo;

    public ChoiceSource(int interval, String dateFrom, String dateTo) {
        this.interval = interval;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public int getInterval() { return interval; }
    public void setInterval(int interval) { this.interval = interval; }
    public String getDateFrom() { return dateFrom; }
    public void setDateFrom(String dateFrom) { this.dateFrom = dateFrom; }
    public String getDateTo() { return dateTo; }
    public void setDateTo(String dateTo) { this.dateTo = dateTo; }
}
