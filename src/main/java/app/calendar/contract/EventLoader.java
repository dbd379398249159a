package app.calendar.contract;

/** Loads one calendar event by its id and reports to its EventLoadListener. */
public interface EventLoader {

    void loadEventDetail(String eventId);
}
