/*
 * Drives the economic calendar tab and the event screen under Robolectric against ContentTest's
 * backend, waiting on view state with waitFor. Stored preferences choose the countries and
 * priority sent with each events request, and the tests read these back from the last
 * /calendar/events request. Each test starts from default preferences and an empty screen record,
 * so neither leaks between tests.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ComponentApp;
import app.calendar.ui.CalendarEventDetailFragment;
import app.content.ContentTest;
import app.core.PeakTracker;
import app.core.TimezoneHelper;
import app.util.Prefs;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wellelia.main.R;
import com.wellelia.main.activity.ViewCalendarRouterActivity;
import com.wellelia.main.code.fragments.calendarListFragment.CalendarListView;
import contentbackend.ContentBackend;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The economic calendar tab and the event screen against the calendar stand-in: a day's events
 * with the stored filters, moving between days, the date picker, the empty and error states, and
 * a row opening its event.
 */
@Config(application = ComponentApp.class)
public class EconomicCalendarTest extends ContentTest {
    /**
     * Computed once in UTC for the class; every expected day is an offset from it.
     */
    private static final LocalDate TODAY = LocalDate.now(ZoneOffset.UTC);

    /**
     * Set by showTab; every helper below reads views from it, so showTab must run first.
     */
    private CalendarListView tab;

    /** The preferences outlive a test (Prefs keeps them): start from the defaults. */
    @Before
    public void defaultPreferences() {
        Prefs.resetPreferences();
        Prefs.setDefaults();
        // Empties the screen record that aRowOpensItsEvent asserts on.
        ComponentApp.screens.clear();
    }

    /** The tab, built by the home screen's factory, once it is on screen. */
    private void showTab() {
        tab = tab(6);
    }

    private RecyclerView list() {
        return tab.requireView().findViewById(R.id.recyclerView);
    }

    /** Waits for the day's rows (the list has a header row first). */
    private void waitForEvents(LocalDate day, int count) {
        // The adapter holds one more item than there are events because of the header row. The day
        // text must also match d MMMM, for example 5 March in an English locale, so a list left
        // from the previous day does not end the wait.
        waitFor(count + " events of " + day, () -> list().isShown() && list().getAdapter().getItemCount() == count + 1
                && text(tab.requireView(), R.id.dateDayText).equals(day.format(DateTimeFormatter.ofPattern("d MMMM", Locale.getDefault()))));
    }

    private ContentBackend.Request lastEventsRequest() {
        return backend.lastRequest("/calendar/events");
    }

    @Test
    public void todaysEventsWithTheStoredCountriesAndPriority() {
        // Both are stored as comma-separated lists and sent unchanged as the countries and
        // priority parameters.
        Prefs.putString("CALENDAR_COUNTRIES", "us,gb");
        Prefs.putString("CALENDAR_PRIORITY", "2,3");
        showTab();
        waitForEvents(TODAY, 2);
        assertEquals("us,gb", lastEventsRequest().params.get("countries"));
        assertEquals("2,3", lastEventsRequest().params.get("priority"));
        assertEquals(String.valueOf(TODAY.getYear()), text(tab.requireView(), R.id.dateYearText));

        // A settings change bumps the tab's peak; the tab reloads when it comes back.
        Prefs.putString("CALENDAR_COUNTRIES", "de,jp");
        Prefs.putString("CALENDAR_PRIORITY", "1");
        // Uses the same number that showTab passes to tab, so the bump applies to this tab.
        PeakTracker.getInstance().increment(6);
        tab.onResume();
        waitFor("the reload", () -> "de,jp".equals(lastEventsRequest().params.get("countries")));
        // Position 1 is the first event row; the wait holds until it shows an event of the new
        // countries.
        waitFor("Germany's and Japan's events", () -> list().findViewHolderForAdapterPosition(1) != null
                && text(list().findViewHolderForAdapterPosition(1).itemView, R.id.title).equals("Factory Orders"));
        waitForEvents(TODAY, 2);
    }

    @Test
    public void nextPreviousAndPickedDaysLoadThatDay() {
        Prefs.putString("CALENDAR_COUNTRIES", "");
        Prefs.putString("CALENDAR_PRIORITY", "1,2,3");
        showTab();
        waitForEvents(TODAY, 4);
        tab.requireView().findViewById(R.id.nextDayButton).performClick();
        waitForEvents(TODAY.plusDays(1), 2);
        tab.requireView().findViewById(R.id.previousDayButton).performClick();
        waitForEvents(TODAY, 4);
        // The earlier previous-day press returned to today, so this one moves to yesterday.
        tab.requireView().findViewById(R.id.previousDayButton).performClick();
        waitForEvents(TODAY.minusDays(1), 1);

        tab.requireView().findViewById(R.id.todayButton).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) tab.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("CalendarDatePickerDialog");
        LocalDate picked = TODAY.plusDays(5);
        // The listener takes a zero-based month, so one is subtracted: a March date is passed as
        // 2.
        picker.getOnDateSetListener().onDateSet(picker, picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        waitForEvents(picked, 1);

        // A day without events shows the empty state.
        tab.requireView().findViewById(R.id.nextDayButton).performClick();
        waitFor("the empty day", () -> tab.requireView().findViewById(R.id.noDataView).isShown()
                && !list().isShown() && lastEventsRequest().params.get("from").startsWith(picked.toString()));
    }

    @Test
    public void anErrorOffersRetry() {
        // Offline, the first load fails with the connection error; back online, the retry loads
        // today's four events.
        offline();
        showTab();
        waitFor("the error", () -> tab.requireView().findViewById(R.id.errorLayout).isShown());
        assertEquals(tab.getString(R.string.calendar_error_connection), text(tab.requireView(), R.id.errorText));
        online();
        tab.requireView().findViewById(R.id.retryButton).performClick();
        waitForEvents(TODAY, 4);
    }

    @Test
    public void aRowOpensItsEvent() {
        Prefs.putString("CALENDAR_COUNTRIES", "us");
        showTab();
        waitForEvents(TODAY, 1);
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records started activities rather than launching them, so the intent is
        // taken from the shadow and the event activity is built from it.
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(ViewCalendarRouterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra("id"));

        ViewCalendarRouterActivity screen = Robolectric.buildActivity(ViewCalendarRouterActivity.class, intent).setup().get();
        CalendarEventDetailFragment event = (CalendarEventDetailFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("CalendarEventDetailFragment");
        RecyclerView rows = event.requireView().findViewById(R.id.event_item_list);
        // The screen counts as loaded once the swipe-refresh view shows and its list holds three
        // items.
        waitFor("the event", () -> event.requireView().findViewById(R.id.swipe_refresh).isShown()
                && rows.getAdapter().getItemCount() == 3);
        View view = event.requireView();
        assertEquals("Nonfarm Payrolls", text(view, R.id.title_text));
        assertEquals("United States", text(view, R.id.subtitle_text));
        // 08:30 UTC in the app's time zone setting.
        String time = LocalTime.of(8, 30).plusMinutes(TimezoneHelper.getTimezoneInt()).format(DateTimeFormatter.ofPattern("HH:mm"));
        assertEquals(time, text(view, R.id.date_text));
        assertEquals(screen.getString(R.string.calendar_priority_high), text(view, R.id.status_text));
        assertEquals(R.drawable.ic_priority_high, shadowOf(((android.widget.ImageView) view.findViewById(R.id.status_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("-", text(view, R.id.location_text));
        assertEquals("170K", text(view, R.id.organizer_text));
        assertEquals("143K", text(view, R.id.notes_text));
        assertTrue(ComponentApp.screens.contains("/analytics/calendar/view_event/"));

        // View state does not change on refresh, so a new backend request is what shows the
        // refresh ran.
        int requests = backend.requests().size();
        event.onRefresh();
        waitFor("the refresh", () -> backend.requests().size() > requests);

        // A copy of the intent with an id the backend does not know, which shows the load error.
        Intent unknown = new Intent(intent).putExtra("id", "999999");
        ViewCalendarRouterActivity missing = Robolectric.buildActivity(ViewCalendarRouterActivity.class, unknown).setup().get();
        View missingView = missing.getSupportFragmentManager().findFragmentByTag("CalendarEventDetailFragment").requireView();
        waitFor("the error", () -> missingView.findViewById(R.id.error_layout).isShown());
        assertEquals(missing.getString(R.string.calendar_error_load), text(missingView, R.id.error_text));
    }
}
