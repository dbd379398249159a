/*
 * Handles the Retrofit result of one events request and is bound to the CalendarListPresenter that
 * sent it and to the DateRange it asked for. A successful body is parsed as a string on the io
 * scheduler by JsonParsers.loadEvents, using the range's day. The parsed status then decides which
 * CalendarEventsView method on the presenter's model is called. HTTP errors and transport failures
 * are turned into message resource ids instead.
 */
package calendar;

import contract.CalendarEventsView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.EconomicEventList;

import app.core2.IdResourcesC;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.SocketTimeoutException;

import app.util.AppUtils;
import app.util.JsonParsers;
import app.util.Logger;

class CalendarListCallback implements Callback {
    final CalendarListPresenter presenter;
    final CalendarListPresenter.DateRange dateRange;

    CalendarListCallback(final CalendarListPresenter presenter, final CalendarListPresenter.DateRange range) {
        this.presenter = presenter;
        this.dateRange = range;
    }

    /**
     * Status 1 with no items calls onNoEvents, and status 1 with items calls onEvents. Status 2 or
     * 0 reports load_error. Any other status makes no call on the view.
     */
    private void handleResponse(EconomicEventList response) {
        if (response.getStatus() == 1 && response.items.size() == 0) {
            ((CalendarEventsView) presenter.getModel()).onNoEvents();
        } else {
            if (response.getStatus() == 1) {
                ((CalendarEventsView) presenter.getModel()).onEvents(response.items);
            } else if (response.getStatus() == 2 || response.getStatus() == 0) {
                ((CalendarEventsView) presenter.getModel()).onMessage(IdResourcesC.load_error);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        AppUtils.logRequestSuccess(call, response);

        if (response.isSuccessful()) {
            // The subscription is added to the presenter's set so it is disposed with the
            // presenter. A parse error is only logged, and the view gets no message.
            presenter.getSubscriptions().add(JsonParsers.loadEvents((String) response.body(), dateRange.getDate())
                    .subscribeOn(Schedulers.io())

                    .subscribe(events -> {
                        handleResponse((EconomicEventList) events);
                    }, error -> Logger.logException((Throwable) error)));

        } else {
            // A 403 response reports access_denied, and every other unsuccessful code reports
            // load_error.
            if (response.code() == 403) {
                ((CalendarEventsView) presenter.getModel()).onMessage(IdResourcesC.access_denied);
            } else {
                ((CalendarEventsView) presenter.getModel()).onMessage(IdResourcesC.load_error);
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        AppUtils.logRequestFailure(call, t);

        // A socket timeout is reported separately from all other failures, which share
        // connection_error.
        if (t instanceof SocketTimeoutException){
            ((CalendarEventsView) presenter.getModel()).onMessage(IdResourcesC.timeout_error);
        } else {
            ((CalendarEventsView) presenter.getModel()).onMessage(IdResourcesC.connection_error);
        }
    }
}
