/*
 * Builds the holidays tab through the home screen's factory as tab type 8, with two chosen
 * countries, on top of the fresh backend that ContentTest starts before each test. It then checks
 * the drawn month grid, moving between months with the two nav buttons, the month picker, the day
 * dialog, a reload after a country change, and the error and retry path. cell walks the grid table
 * inside calendar_container to find a day, and flags counts the images in that day's cell.
 * waitForMonth pairs the month in the backend's last holidays request with the grid being drawn
 * and the year text. Every test first waits for the current UTC month, because every later check
 * reads the grid that this first load produced.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.ContentTest;
import app.core.PeakTracker;
import app.util.Prefs;
import com.wellelia.main.R;
import com.wellelia.main.code.fragments.holidaysListDialogFragment.HolidaysListDialogView;
import contentbackend.ContentBackend;

import java.time.YearMonth;
import java.time.ZoneOffset;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The holidays tab against the calendar stand-in: the month grid with the chosen countries'
 * holidays, moving between months, the month picker and the day dialog.
 */
public class HolidaysTest extends ContentTest {
    private HolidaysFragment fragment;

    @Before
    public void showTab() {
        // The preferences outlive a test (Prefs keeps them): start from the defaults.
        Prefs.resetPreferences();
        Prefs.setDefaults();
        // The expected flag counts below assume exactly these two countries. The value is written
        // after the defaults so that nothing overwrites it.
        Prefs.putString("HOLIDAYS_COUNTRIES", "us,gb");
        // Type 8 is the same number passed to PeakTracker.increment when a test needs this tab to
        // reload.
        fragment = tab(8);
    }

    private String requestedMonth() {
        ContentBackend.Request request = backend.lastRequest("/calendar/holidays");
        // This is null until the tab has made any holidays request, and the null simply keeps
        // waitForMonth polling.
        return request == null ? null : request.params.get("month");
    }

    private String text(int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** The cell of a day of the month shown, once the grid is drawn, or null. */
    private ViewGroup cell(int day) {
        View container = fragment.requireView().findViewById(R.id.calendar_container);
        // The grid counts as not ready while the container is missing, empty or hidden, or while
        // its parent is not shown (for example, while the error layout is up). In any of these
        // cases the method returns null instead of reading stale cells.
        if (!(container instanceof ViewGroup) || ((ViewGroup) container).getChildCount() == 0
                || container.getVisibility() != View.VISIBLE || !((View) container.getParent()).isShown()) {
            return null;
        }
        // The grid is the container's first child. Each of its rows holds the day cells, and each
        // cell has its number label at index 0.
        TableLayout grid = (TableLayout) ((ViewGroup) container).getChildAt(0);
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                ViewGroup cell = (ViewGroup) row.getChildAt(c);
                TextView label = (TextView) cell.getChildAt(0);
                // Only labels at full alpha count, so a faded cell that carries the same number is
                // never returned.
                if (label.getAlpha() == 1f && label.getText().toString().equals(String.valueOf(day))) {
                    return cell;
                }
            }
        }
        return null;
    }

    private int flags(int day) {
        if (cell(day) == null) {
            // -1 means the grid is not drawn. A wait on > 0 or == 0 therefore never mistakes a
            // missing grid for a day without holidays.
            return -1;
        }
        int count = 0;
        for (int i = 0; i < cell(day).getChildCount(); i++) {
            // Every ImageView child counts as one holiday. The label at index 0 is a TextView, so
            // it never counts.
            count += cell(day).getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        return count;
    }

    /** Waits for the month's grid, and for its holiday on the day when day > 0. */
    private void waitForMonth(YearMonth month, int day) {
        // YearMonth prints as the year, a dash and a two-digit month, which is the form compared
        // with the request's month parameter.
        waitFor(month + " requested", () -> month.toString().equals(requestedMonth()));
        // Every month has a 28th, so that cell existing means the grid is drawn. A day of 0 skips
        // the holiday check for months expected to have none. The year text rejects a grid of
        // another year that is still on screen.
        waitFor(month + " drawn", () -> cell(28) != null && (day == 0 || flags(day) > 0)
                && text(R.id.yearText).equals(String.valueOf(month.getYear())));
    }

    @Test
    public void currentMonthMarksTheChosenCountriesHolidays() {
        YearMonth now = YearMonth.now(ZoneOffset.UTC);
        // Waiting on the 20th's flag makes sure the holidays have been applied, not just the empty
        // grid drawn.
        waitForMonth(now, 20);
        assertEquals(1, flags(1));
        // Germany's holiday on the 10th and Japan's on the 20th are not in the chosen countries.
        assertEquals(1, flags(10));
        assertEquals(1, flags(20));
        // 0, not -1: the grid is drawn and the 5th simply has no holiday.
        assertEquals(0, flags(5));
    }

    @Test
    public void nextAndPreviousMonthLoadTheirGridsAlsoWithoutHolidays() {
        YearMonth now = YearMonth.now(ZoneOffset.UTC);
        waitForMonth(now, 20);
        // The secondary button moves forward one month and the primary button moves back one.
        fragment.requireView().findViewById(R.id.secondaryNavButton).performClick();
        waitForMonth(now.plusMonths(1), 15);
        fragment.requireView().findViewById(R.id.secondaryNavButton).performClick();
        // Two months ahead has no holidays, so the wait passes a day of 0 and the next line
        // confirms that the 15th is empty.
        waitForMonth(now.plusMonths(2), 0);
        assertEquals(0, flags(15));
        fragment.requireView().findViewById(R.id.primaryNavButton).performClick();
        waitForMonth(now.plusMonths(1), 15);
        fragment.requireView().findViewById(R.id.primaryNavButton).performClick();
        waitForMonth(now, 20);
        fragment.requireView().findViewById(R.id.primaryNavButton).performClick();
        // Going back past the starting month reaches the previous month, with its holiday on the
        // 12th.
        waitForMonth(now.minusMonths(1), 12);
    }

    private void pickMonth(int month, int year) {
        fragment.requireView().findViewById(R.id.tertiaryActionLayout).performClick();
        // The picker dialog must be shown before ShadowDialog can return it as the latest dialog.
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.month_picker)).setValue(month);
        ((NumberPicker) picker.findViewById(R.id.year_picker)).setValue(year);
        // The month values are 1-based: 1 is shown as January and 12 as December.
        picker.findViewById(R.id.done_button).performClick();
    }

    @Test
    public void monthPickerLoadsJanuaryAndDecember() {
        // One year ahead of now, so that December is tested in a year other than the current one.
        int year = YearMonth.now(ZoneOffset.UTC).getYear() + 1;
        waitForMonth(YearMonth.now(ZoneOffset.UTC), 20);
        // A month of 2025 is asked for as itself.
        pickMonth(1, 2025);
        waitForMonth(YearMonth.of(2025, 1), 0);
        assertEquals("January", text(R.id.monthText));
        pickMonth(12, year);
        waitForMonth(YearMonth.of(year, 12), 0);
        assertEquals("December", text(R.id.monthText));
    }

    @Test
    public void dayWithHolidaysOpensTheDayDialog() {
        YearMonth now = YearMonth.now(ZoneOffset.UTC);
        waitForMonth(now, 20);
        // The 10th carries a flag in the current month, so its cell opens the dialog.
        cell(10).performClick();
        idle();
        // The dialog fragment is found by the tag it is added under.
        HolidaysListDialogView dialog = (HolidaysListDialogView) fragment.requireActivity()
                .getSupportFragmentManager().findFragmentByTag("HolidaysListDialogFragment");
        assertNotNull(dialog);
        RecyclerView list = dialog.requireDialog().findViewById(R.id.holidaysRecycler);
        // The list fills after its reply arrives, so the test waits for the 10th's single holiday
        // instead of reading it at once.
        waitFor("the day's holidays", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("10", ((TextView) dialog.requireDialog().findViewById(R.id.dayText)).getText().toString());
        // The weekday is worked out for the 10th of the month shown, in the default locale, as the
        // dialog shows it.
        String weekday = now.atDay(10).getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault());
        assertEquals(weekday, ((TextView) dialog.requireDialog().findViewById(R.id.dayOfWeekText)).getText().toString());

        // A tap on another day while the dialog shows brings that day into it.
        cell(20).performClick();
        idle();
        assertEquals("20", ((TextView) dialog.requireDialog().findViewById(R.id.dayText)).getText().toString());
    }

    @Test
    public void countryChangeReloadsAndRetryAfterAnErrorShowsTheMonth() {
        waitForMonth(YearMonth.now(ZoneOffset.UTC), 20);
        // Counted before the reload, so the assertion further down proves that new requests were
        // made.
        int requests = backend.requests().size();
        Prefs.putString("HOLIDAYS_COUNTRIES", "de");
        // Bumping type 8's counter is what makes the tab reload on the onResume call, instead of
        // keeping the month it already has.
        PeakTracker.getInstance().increment(8);
        fragment.onResume();
        // With only "de" chosen, the 1st and the 20th lose their flags and the 10th gains one.
        waitFor("the reload with Germany", () -> flags(20) == 0 && flags(10) == 1 && flags(1) == 0);
        assertTrue(backend.requests().size() > requests);
        offline();
        // The refresh runs while the backend is out of reach, so the load fails and the error
        // layout appears.
        fragment.onRefresh();
        waitFor("the error", () -> fragment.requireView().findViewById(R.id.errorLayout).isShown());
        assertEquals(fragment.getString(R.string.calendar_error_connection), text(R.id.errorMessage));
        online();
        // Retry runs with the backend back, so the same month's grid returns with the 10th
        // flagged.
        fragment.requireView().findViewById(R.id.retryButton).performClick();
        waitFor("the same month again", () -> flags(10) == 1);
    }
}
