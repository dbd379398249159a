package app.calendar.ui;

import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;
import app.core.TimezoneHelper;

import app.util.AppUtils;
import app.util.JsonParsers;

import app.api.CalendarApi;

import Ob.L_2;
import Ob.M_2;
import Ob.d_2;
import Ob.f_2;

import Qb.k_2;

import app.res.StringIds;

import app.calendar.contract.EventLoadListener;
import app.calendar.contract.EventLoader;

import ui.presenter.PresenterScope;

import app.calendar.model.CalendarEventData;

import java.net.SocketTimeoutException;

/// Implements [EventLoader] for the calendar: requests the details of a
/// single event through [CalendarApi] and reports them to the model.

public class CalendarEventLoader extends PresenterScope implements EventLoader {
    /**
     * One client is built per loader instance. Its callbacks run on a named executor, and it uses
     * the client from the timeout builder.
     */
    private final CalendarApi apiService = (CalendarApi) new M_2.b_2()
            .b("https://api.calendar-feed.example")
            .a(k_2.f())
            .f(
                    AppUtils.newNamedExecutor("Requester:CalendarInfo")
            )
            .g(
                    HttpClients
                            .createTimeoutBuilder()
                            .build()
            )
            .d()
            .b(CalendarApi.class);

    @Override
    public void loadEventDetail(String eventId) {
        apiService.getEvent(
                eventId,
                AppConstants.getApiKey(),
                AppConstants.getOffValue(),
                LanguageProvider.getLanguage(),
                "id,time,country_code,country_name,event,priority,previous,forecast,actual,events,lang,event_description,created_at",
                String.valueOf(TimezoneHelper.getTimezoneInt() + 2 * 60), "json"
        ).E(
                new f_2() {
                    @Override
                    public void a(d_2 call, L_2 response) {
                        AppUtils.logRequestSuccess(call, response);

                        // A result code of 1 delivers the event and a code of 2 reports a load
                        // error. Any other code reports nothing, so the view keeps whatever it was
                        // showing.
                        if (response.e()) {
                            CalendarEventData eventData = JsonParsers.parseEconomicEvent((String) response.a());

                            if (eventData.getResultCode() == 1) {
                                ((EventLoadListener) getModel()).onEventLoaded(eventData);
                            } else if (eventData.getResultCode() == 2) {
                                ((EventLoadListener) getModel()).onError(StringIds.load_error);
                            }
                        } else {
                            // Only 403 gets its own message. Every other failing status maps to
                            // the generic load error.
                            if (response.b() == 403) {
                                ((EventLoadListener) getModel()).onError(StringIds.access_denied);
                            } else {
                                ((EventLoadListener) getModel()).onError(StringIds.load_error);
                            }
                        }
                    }

                    @Override
                    public void b(d_2 call, Throwable e) {
                        AppUtils.logRequestFailure(call, e);

                        // A timeout gets its own message, apart from all other transport failures.
                        if (e instanceof SocketTimeoutException) {
                            ((EventLoadListener) getModel()).onError(StringIds.timeout_error);
                        } else {
                            ((EventLoadListener) getModel()).onError(StringIds.network_error);
                        }
                    }
                }
        );
    }
}
