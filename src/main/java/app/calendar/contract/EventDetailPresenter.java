package app.calendar.contract;

/** The event detail screen's presenter as CalendarEventDetailFragment drives it. */
public interface EventDetailPresenter {

    /** Shows the event loaded already, or loads it. */
    void refresh();

    /** Loads the event again. */
    void fetchEvent();
}
