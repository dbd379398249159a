package app.calendar.contract;

import app.model.EconomicEventDetail;

/** What CalendarEventLoader reports, from its request thread. */
public interface EventLoadListener {

    void onEventLoaded(EconomicEventDetail data);

    void onError(int messageRes);
}
