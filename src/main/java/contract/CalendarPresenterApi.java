package contract;

/**
 * The holidays tab's presenter (app.calendar.CalendarPresenter) as its screen
 * (app.calendar.HolidaysFragment) drives it: the month shown, and moving between months.
 */
public interface CalendarPresenterApi {

    /** The month shown, "yyyy-MM". */
    String getMonthKey();

    /** Puts the month shown into the screen's header. */
    void showMonth();

    /** Loads the holidays of the month shown. */
    void requestHolidays();

    void previousMonth();

    void showMonthPicker();

    void nextMonth();
}
