package app.callbacks;

import java.util.ArrayList;

import app.model.CardItem;

/**
 * Taps on the month grid of com.wellelia.main.code.views.CalendarView: a day of the next month
 * (go forward), a day of the previous month (go back), or a day of the shown month with its
 * holidays.
 */
public interface CalendarCallback {

    void onDayDetail(int dayIndex);

    void onDayReload(int dayIndex);

    void openHolidayDialog(int day, int month, int year, ArrayList<CardItem> list);
}
