package contract;

/** Loads the economic events of a day ("yyyy-MM-dd") and reports to its CalendarEventsView. */
public interface CalendarListContract {

    void loadForDate(String date);
}
