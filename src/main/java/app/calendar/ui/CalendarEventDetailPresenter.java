/*
 * Presents one event's details and keeps the last loaded event in memory. refresh shows the cached
 * event when there is one; otherwise it shows loading and asks the scope, used as an EventLoader,
 * for the event. Results and errors come back through EventLoadListener and are posted to the UI
 * thread before reaching the view. The id given to setEventId is passed unchanged to the loader on
 * every fetch.
 */
package app.calendar.ui;

import app.calendar.contract.EventDetailPresenter;
import app.calendar.contract.EventDetailView;
import app.calendar.contract.EventLoadListener;
import app.calendar.contract.EventLoader;

import ui.presenter.BasePresenter;

import app.model.EconomicEventDetail;

public class CalendarEventDetailPresenter extends BasePresenter
        implements EventDetailPresenter, EventLoadListener {

    private String eventId;
    private EconomicEventDetail eventData;

    private void showErrorMessage(int messageRes) {
        ((EventDetailView) getHost()).showErrorMessage(messageRes);
    }

    private void showEventData(EconomicEventDetail data) {
        ((EventDetailView) getHost()).showEventData(data);
    }

    private void showCachedEventData() {
        ((EventDetailView) getHost()).showEventData(eventData);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void onEventLoaded(EconomicEventDetail data) {
        // Cached before posting, so a later refresh reuses it without another request.
        eventData = data;
        runOnUi(() -> showEventData(data));
    }

    @Override
    public void refresh() {
        // Without a cached event, showLoading runs synchronously before the fetch starts.
        if (eventData == null) {
            ((EventDetailView) getHost()).showLoading();
            fetchEvent();
        } else {
            runOnUi(this::showCachedEventData);
        }
    }

    @Override
    public void fetchEvent() {
        ((EventLoader) getScope()).loadEventDetail(eventId);
    }

    @Override
    public void onError(int messageRes) {
        runOnUi(() -> showErrorMessage(messageRes));
    }
}
