package contract;

/**
 * The economic calendar tab's presenter (calendar.CalendarDatePresenter) as its screen
 * (CalendarListView) drives it: the day shown, and moving between days.
 */
public interface CalendarDateView {

    /** Loads the events of the day shown. */
    void refreshEvents();

    /** Puts the day shown into the screen's header. */
    void showCurrentDate();

    void nextDay();

    void previousDay();

    void showDatePicker();

    /** Drops the presenter's pending work (ui.presenter.BasePresenter). */
    void clearSubscriptions();
}
