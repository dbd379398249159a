/*
 * Requests one calendar event's details over HTTP with Retrofit and reports the outcome to the
 * model through EventLoadListener. Response bodies stay plain strings through the scalars
 * converter and are parsed into EconomicEventDetail. Callbacks run on a named executor, so the
 * presenter's runOnUi step is what moves results to the UI thread. HTTP errors, status codes in
 * the body, timeouts and other failures each map to a string resource for the error pane.
 */
package app.calendar.ui;

import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;
import app.core.TimezoneHelper;

import app.util.AppUtils;
import app.util.JsonParsers;

import app.api.CalendarApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.res.StringIds;

import app.calendar.contract.EventLoadListener;
import app.calendar.contract.EventLoader;

import ui.presenter.PresenterScope;

import app.model.EconomicEventDetail;

import java.net.SocketTimeoutException;

/// Implements [EventLoader] for the calendar: requests the details of a
/// single event through [CalendarApi] and reports them to the model.

public class CalendarEventLoader extends PresenterScope implements EventLoader {
    /**
     * Built once per loader instance. The scalars converter keeps bodies as strings, callbacks run
     * on an executor named Requester:CalendarInfo, and the client comes from HttpClients' timeout
     * builder.
     */
    private final CalendarApi apiService = new Retrofit.Builder()
            .baseUrl("https://api.calendar-feed.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor(
                    AppUtils.newNamedExecutor("Requester:CalendarInfo")
            )
            .client(
                    HttpClients
                            .createTimeoutBuilder()
                            .build()
            )
            .build()
            .create(CalendarApi.class);

    @Override
    public void loadEventDetail(String eventId) {
        // Arguments in order: the event id, the request parameter and off value from AppConstants,
        // the current language, a fixed comma list of field names, the timezone value plus 120 as
        // a string, and the literal "json". For example, a timezone value of 60 sends "180".
        apiService.getEvent(
                eventId,
                AppConstants.getRequestParam(),
                AppConstants.getOffValue(),
                LanguageProvider.getLanguage(),
                "id,time,country_code,country_name,event,priority,previous,forecast,actual,events,lang,event_description,created_at",
                String.valueOf(TimezoneHelper.getTimezoneInt() + 2 * 60), "json"
        ).enqueue(
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        AppUtils.logRequestSuccess(call, response);

                        // Parsed status 1 delivers the event and status 2 reports load_error; any
                        // other status sends no callback.
                        if (response.isSuccessful()) {
                            EconomicEventDetail eventData = JsonParsers.parseEconomicEvent((String) response.body());

                            if (eventData.getStatus() == 1) {
                                ((EventLoadListener) getModel()).onEventLoaded(eventData);
                            } else if (eventData.getStatus() == 2) {
                                ((EventLoadListener) getModel()).onError(StringIds.load_error);
                            }
                        } else {
                            // HTTP 403 maps to access_denied; every other unsuccessful code maps
                            // to load_error.
                            if (response.code() == 403) {
                                ((EventLoadListener) getModel()).onError(StringIds.access_denied);
                            } else {
                                ((EventLoadListener) getModel()).onError(StringIds.load_error);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable e) {
                        AppUtils.logRequestFailure(call, e);

                        // A SocketTimeoutException gets timeout_error; any other failure is
                        // reported as network_error.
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
