/*
 * Keeps the calendar's current month as a "yyyy-MM" key and changes it by one-month steps, from a
 * month picker, or lazily to today's month on first read. Each change asks the scope, cast to
 * HolidaysLoading, to load holidays for the new key. Then, only while the host is alive, it sets
 * the title and refreshes the host, cast to CalendarView. Load results come back through the
 * HolidaysCallback methods, which wrap each view call in runOnUi. The host and scope must
 * implement those interfaces, or the casts throw.
 */
package app.calendar;

import contract.CalendarPresenterApi;
import contract.CalendarView;
import contract.HolidaysCallback;
import contract.HolidaysLoading;

import app.util.AppUtils;
import app.util.DialogFactory;
import app.util.Logger;

import ui.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarPresenter extends BasePresenter implements CalendarPresenterApi, HolidaysCallback {
    /**
     * Null until the first getCurrentMonth call or month change; every writer formats with
     * "yyyy-MM", the form that shiftMonth and showMonthPicker parse back.
     */
    private String currentMonth;

    /**
     * A parse or format failure is swallowed and leaves the key unchanged.
     */
    private void shiftMonth(int amount) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", AppUtils.getSafeLocale());
            Calendar cal = (Calendar) Calendar.getInstance().clone();
            // The pattern has no day, so parsing lands on the 1st, and adding months never clamps
            // a day such as the 31st.
            cal.setTime(sdf.parse(getCurrentMonth()));
            // Adding months rolls the year over: "2024-01" shifted by -1 gives
            // "2023-12".
            cal.add(Calendar.MONTH, amount);
            this.currentMonth = new SimpleDateFormat("yyyy-MM", AppUtils.getSafeLocale()).format(cal.getTime());
        } catch (Exception ignored) {
        }
    }

    /**
     * Every read of the key goes through here, so callers never see null; the first call fixes the
     * key to the month of the device clock.
     */
    private String getCurrentMonth() {
        if (this.currentMonth == null) {
            this.currentMonth = new SimpleDateFormat("yyyy-MM", AppUtils.getSafeLocale()).format(Calendar.getInstance().getTime());
        }
        return this.currentMonth;
    }

    /**
     * The picker reports month (1..12) before year; setMonth takes year first and a zero-based month.
     */
    private void onDateSet(int month, int year) {
        // Day 1 keeps a picked month from spilling over, as keeping today's 31st would turn
        // February into March.
        setMonth(year, month - 1, 1);
    }

    private void showError(int messageId) {
        ((CalendarView) getHost()).showError(messageId);
    }

    private void showHolidays(ArrayList items) {
        ((CalendarView) getHost()).showHolidays(getCurrentMonth(), items);
    }

    private void resetView() {
        ((CalendarView) getHost()).reset();
    }

    /**
     * Picking the month already shown, e.g. "2024-03" while the key is "2024-03", returns early
     * with no reload or refresh; exceptions are swallowed.
     */
    private void setMonth(int year, int month, int day) {
        try {
            Calendar cal = (Calendar) Calendar.getInstance().clone();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.MONTH, month);
            String formatted = new SimpleDateFormat("yyyy-MM", AppUtils.getSafeLocale()).format(cal.getTime());
            if (formatted.equals(this.currentMonth)) {
                return;
            }
            this.currentMonth = formatted;
            ((HolidaysLoading) getScope()).loadHolidays(getCurrentMonth());
            if (isHostAlive()) {
                ((CalendarView) this.getHost()).setMonthTitle(this.getCurrentMonth());
                ((CalendarView) this.getHost()).refresh();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getMonthKey() {
        return getCurrentMonth();
    }

    @Override
    public void showMonth() {
        ((CalendarView) getHost()).setMonthTitle(getCurrentMonth());
    }

    @Override // HolidaysCallback
    public void onResetRequested() {
        // The loader calls this when a status-1 response has no items left after country
        // filtering.
        runOnUi(() -> CalendarPresenter.this.resetView());
    }

    @Override
    public void requestHolidays() {
        ((HolidaysLoading) getScope()).loadHolidays(getCurrentMonth());
    }

    @Override // HolidaysCallback
    public void onError(int messageId) {
        runOnUi(() -> CalendarPresenter.this.showError(messageId));
    }

    @Override // HolidaysCallback
    public void onHolidaysLoaded(ArrayList items) {
        runOnUi(() -> CalendarPresenter.this.showHolidays(items));
    }

    @Override
    public void previousMonth() {
        // If the shift fails, the unchanged month is reloaded and redrawn.
        shiftMonth(-1);
        ((HolidaysLoading) getScope()).loadHolidays(getCurrentMonth());
        if (isHostAlive()) {
            ((CalendarView) this.getHost()).setMonthTitle(this.getCurrentMonth());
            ((CalendarView) this.getHost()).refresh();
        }
    }

    @Override
    public void showMonthPicker() {
        if (!isHostAlive()) {
            return;
        }
        try {
            Calendar cal = (Calendar) Calendar.getInstance().clone();
            cal.setTime(new SimpleDateFormat("yyyy-MM", AppUtils.getSafeLocale()).parse(getCurrentMonth()));
            // The dialog is seeded with the year and the month (1..12) of the current key.
            showDialog(DialogFactory.createDatePickerDialog(
                    getActivity(),
                    (month, year) -> CalendarPresenter.this.onDateSet(month, year),
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1
            ));
        } catch (Exception e) {
            // A parse failure is logged and no dialog is shown.
            Logger.logException(e);
        }
    }

    @Override
    public void nextMonth() {
        // The same sequence as previousMonth, one month forward, so "2023-12" becomes "2024-01".
        shiftMonth(1);
        ((HolidaysLoading) getScope()).loadHolidays(getCurrentMonth());
        if (isHostAlive()) {
            ((CalendarView) this.getHost()).setMonthTitle(this.getCurrentMonth());
            ((CalendarView) this.getHost()).refresh();
        }
    }
}
