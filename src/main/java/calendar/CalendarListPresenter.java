/*
 * Loads economic events for one calendar day. loadForDate turns the day string into a DateRange on
 * the io scheduler. fetchEvents then sends a single Retrofit request whose result goes to a new
 * CalendarListCallback bound to this presenter and that range. The Retrofit service is built once
 * per presenter with a scalars converter, so response bodies arrive as plain strings. Each
 * subscription is kept in the scope's subscription set.
 */
package calendar;

import api.CalendarApi;

import app.core.AppConstants;
import app.core.HttpClients;
import app.core.LanguageProvider;
import app.core.TimezoneHelper;

import contract.CalendarListContract;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import ui.presenter.PresenterScope;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Prefs;

public class CalendarListPresenter extends PresenterScope implements CalendarListContract {
    private final CalendarApi api;

    public CalendarListPresenter() {
        super();

        // Because of callbackExecutor, Retrofit callbacks run on this named executor and not on
        // the main thread; this is why the view side posts its updates with runOnUi.
        api = new Retrofit.Builder()
                .baseUrl("https://api.calendar-feed.example")
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(AppUtils.newNamedExecutor("Requester:CalendarList"))
                .client(HttpClients.createTimeoutBuilder().build())
                .build()
                .create(CalendarApi.class);
    }

    /**
     * Holds the requested day, which is passed on to the parser, together with the widened start
     * and end bounds sent to the server.
     */
    class DateRange {
        private final String date, start, end;

        public DateRange(String date, String start, String end) {
            this.date = date;
            this.start = start;
            this.end = end;
        }

        public String getDate() {
            return date;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }

    @Override
    public void loadForDate(String selectedDate) {
        getSubscriptions().add(rangeFor(selectedDate)
                .subscribeOn(Schedulers.io())

                .subscribe(date -> {
                    fetchEvents((DateRange) date);
                }, error -> Logger.logException((Throwable) error)));
    }

    /**
     * When no preference is stored, the country filter defaults to an empty string and the
     * priority filter to "1,2,3". Start and end come from the range, not from the day itself.
     */
    private void fetchEvents(final DateRange range) {
        api.getEvents(
                        AppConstants.getRequestParam(),
                        AppConstants.getOffValue(),
                        "json",
                        LanguageProvider.getLanguage(),
                        Prefs.getString("CALENDAR_COUNTRIES", ""),
                        range.getStart(),
                        range.getEnd(),
                        "",
                        "6000",
                        "id",
                        "desc",
                        Prefs.getString("CALENDAR_PRIORITY", "1,2,3"),
                        "id,time,country_code,country_name,event,priority,previous,forecast,actual,lang,created_at",
                        String.valueOf(TimezoneHelper.getTimezoneInt() + 120)

                ).enqueue(
                        new CalendarListCallback(this, range)
                );
    }

    /**
     * For day D, start becomes D-1 at 12:00:00 and end becomes D+1 at 13:59:00. The Single is
     * cold, so this runs again on each subscription.
     */
    private Single rangeFor(final String selectedDate) {
        return Single.create(emitter -> {
            // Widen the day by -12h / +14h so that every timezone is covered
            String start = AppUtils.shiftDateByMinutes("yyyy-MM-dd HH:mm:ss", selectedDate + " 00:00:00", -720);
            String end = AppUtils.shiftDateByMinutes("yyyy-MM-dd HH:mm:ss", selectedDate + " 23:59:00", 840);

            emitter.onSuccess(new DateRange(selectedDate, start, end));
        });
    }
}
