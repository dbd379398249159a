package app.calendar.dialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.util.AppUtils;
import holidays.HolidaysPresenter;
import holidays.HolidaysView;
import ui.presenter.BasePresenter;

/**
 * The day dialog of the holidays tab: the day tapped in the month grid, its weekday and the
 * holidays on it.
 */
public class HolidaysDialogPresenter extends BasePresenter implements HolidaysPresenter {
    private ArrayList items = new ArrayList();
    private int day;
    private int month;
    private int year;

    public void setItems(ArrayList items) {
        this.items = items;
    }

    /** month is the zero-based Calendar month. */
    public void setDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    @Override
    public void start() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        String dayOfWeek = new SimpleDateFormat("EEEE", AppUtils.getSafeLocale()).format(calendar.getTime());
        ((HolidaysView) getHost()).showDay(day, AppUtils.capitalize(dayOfWeek), items);
    }
}
