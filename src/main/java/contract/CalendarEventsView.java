package contract;

import java.util.ArrayList;

/** What calendar.CalendarListPresenter reports for a day, from its request threads. */
public interface CalendarEventsView {

    void onEvents(ArrayList events);

    void onNoEvents();

    void onMessage(int messageId);
}
