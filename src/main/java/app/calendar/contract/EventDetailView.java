package app.calendar.contract;

import app.model.EconomicEventDetail;

/** The event detail screen as CalendarEventDetailPresenter shows an event on it. */
public interface EventDetailView {

    void showLoading();

    void showErrorMessage(int messageRes);

    void showEventData(EconomicEventDetail data);
}
