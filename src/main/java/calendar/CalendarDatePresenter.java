/*
 * Keeps one selected day as a "yyyy-MM-dd" string, which is filled lazily with today's date, and
 * lets the user step it by a day or choose it in a date dialog. Each change asks the scope, cast
 * to CalendarListContract, to load events for that day. If the host is still alive, the presenter
 * then pushes the new date to the host screen and refreshes it. Results come back through the
 * CalendarEventsView callbacks and are posted with runOnUi before they touch the host. All date
 * arithmetic parses and reformats the stored string with the same pattern and getSafeLocale.
 */
package calendar;

import contract.CalendarDateScreen;
import contract.CalendarDateView;
import contract.CalendarEventsView;
import contract.CalendarListContract;

import androidx.fragment.app.FragmentActivity;

import com.wellelia.main.MainApp;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import ui.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.util.AppUtils;
import app.util.Logger;

public class CalendarDatePresenter extends BasePresenter implements CalendarDateView, CalendarEventsView {
    /**
     * This stays null until the first read through getSelectedDate, which fills it with today's
     * date, so other code should read it through that getter.
     */
    private String selectedDate;

    private final String dateFormat = "yyyy-MM-dd";

    private String getSelectedDate() {
        if (selectedDate == null) {
            selectedDate = new SimpleDateFormat(
                    dateFormat,
                    AppUtils.getSafeLocale()
            ).format(Calendar.getInstance().getTime());
        }

        return selectedDate;
    }

    @Override
    public void refreshEvents() {
        ((CalendarListContract) getScope()).loadForDate(getSelectedDate());
    }

    @Override
    public void showCurrentDate() {
        ((CalendarDateScreen) getHost()).setDate(getSelectedDate());
    }

    /**
     * Calendar arithmetic carries over month and year boundaries, so the last day of a month plus
     * 1 becomes the first day of the next month. A parse or format failure is swallowed and leaves
     * selectedDate unchanged.
     */
    private void shiftDate(int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(dateFormat, AppUtils.getSafeLocale());

            Calendar c = (Calendar) Calendar.getInstance().clone();
            c.setTime(format.parse(getSelectedDate()));
            c.add(Calendar.DAY_OF_MONTH, days);

            selectedDate = new SimpleDateFormat(
                    dateFormat,
                    AppUtils.getSafeLocale()
            ).format(c.getTime());

        } catch (Exception e) {
        }
    }

    @Override
    public void nextDay() {
        // The date is shifted first so that the load and the host updates below all see the new
        // value.
        shiftDate(1);

        ((CalendarListContract) getScope()).loadForDate(getSelectedDate());

        // The load request is sent even when the host is gone; only the screen updates are
        // guarded.
        if (isHostAlive()) {
            ((CalendarDateScreen) getHost()).setDate(getSelectedDate());
            ((CalendarDateScreen) getHost()).refresh();
        }
    }

    @Override
    public void previousDay() {
        shiftDate(-1);

        ((CalendarListContract) getScope()).loadForDate(getSelectedDate());

        if (isHostAlive()) {
            ((CalendarDateScreen) getHost()).setDate(getSelectedDate());
            ((CalendarDateScreen) getHost()).refresh();
        }
    }

    @Override
    public void onEvents(final ArrayList events) {
        // These callbacks may be invoked off the UI thread, so every host update goes through
        // runOnUi.
        runOnUi(() -> showEvents(events));
    }

    @Override
    public void onNoEvents() {
        runOnUi(() -> showEmptyState());
    }

    @Override
    public void onMessage(final int resId) {
        runOnUi(() -> showIndex(resId));
    }

    private void showEvents(final ArrayList events) {
        ((CalendarDateScreen) getHost()).setEvents(events);
    }

    private void showEmptyState() {
        ((CalendarDateScreen) getHost()).clearEvents();
    }

    /**
     * The value received here is the message resource id from onMessage, passed unchanged to the
     * host's setIndex.
     */
    private void showIndex(final int index) {
        ((CalendarDateScreen) getHost()).setIndex(index);
    }

    @Override
    public void showDatePicker() {
        // Returns before building the dialog, so no picker is created for a dead host.
        if (!isHostAlive()) {
            return;
        }

        try {
            Calendar c = (Calendar) Calendar.getInstance().clone();

            SimpleDateFormat format = new SimpleDateFormat(dateFormat, AppUtils.getSafeLocale());
            // The picker opens on the currently selected day rather than on today.
            c.setTime(format.parse(getSelectedDate()));

            DatePickerDialog datePickerDialog =
                    DatePickerDialog.newInstance(
                            (view, year, monthOfYear, dayOfMonth) -> onDateSet(view, year, monthOfYear, dayOfMonth),
                            c
                    );

            datePickerDialog.showYearPickerFirst(false);
            datePickerDialog.vibrate(true);
            datePickerDialog.setAccentColor(MainApp.Companion.getAccentColor());

            try {
                // If the activity is not a FragmentActivity, the cast fails, the exception is only
                // logged, and no dialog is shown.
                datePickerDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "CalendarDatePickerDialog");

            } catch (ClassCastException e) {
                Logger.logException(e);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        setPickedDate(year, monthOfYear, dayOfMonth);
    }

    private void setPickedDate(int year, int monthOfYear, int dayOfMonth) {
        try {
            // Only year, month and day are replaced, and only the date part reaches the formatter,
            // so the time of day is irrelevant.
            Calendar c = (Calendar) Calendar.getInstance().clone();
            c.set(c.YEAR, year);
            c.set(c.DAY_OF_MONTH, dayOfMonth);
            c.set(c.MONTH, monthOfYear);

            String date = new SimpleDateFormat(
                    dateFormat,
                    AppUtils.getSafeLocale()
            ).format(c.getTime());

            // Picking the day that is already selected does nothing, which avoids a duplicate
            // load. A null field never matches, so the first pick always loads.
            if (date.equals(selectedDate)) {
                return;
            }

            selectedDate = date;

            ((CalendarListContract) getScope()).loadForDate(getSelectedDate());

            if (isHostAlive()) {
                ((CalendarDateScreen) getHost()).setDate(getSelectedDate());
                ((CalendarDateScreen) getHost()).refresh();
            }

        } catch (Exception ex) {
        }
    }
}
