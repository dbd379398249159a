package contract;

import java.util.ArrayList;

import app.model.EconomicEvent;

/** The economic calendar tab's screen as calendar.CalendarDatePresenter shows a day on it. */
public interface CalendarDateScreen {

    /** The header names the day ("yyyy-MM-dd"). */
    void setDate(String date);

    /** Another day is loading. */
    void refresh();

    void setEvents(ArrayList<EconomicEvent> events);

    /** The day has no events. */
    void clearEvents();

    void setIndex(int messageId);
}
