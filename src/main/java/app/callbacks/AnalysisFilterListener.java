package app.callbacks;

/**
 * The date filter of an analysis list changed (app.list.DateListAdapter): a period option was
 * picked, or the start or end date of the custom range was set (yyyy-MM-dd).
 */
public interface AnalysisFilterListener {

    void onIntervalChanged(int intervalId);

    void onDateFromChanged(String date);

    void onDateToChanged(String date);
}
