package contract;

import java.util.ArrayList;

import app.model.CardItem;

/** The holidays tab's screen as app.calendar.CalendarPresenter shows a month on it. */
public interface CalendarView {

    void showError(int messageId);

    /** The month ("yyyy-MM") with its holidays. */
    void showHolidays(String month, ArrayList<CardItem> items);

    /** The month has no holidays: its grid without markers. */
    void reset();

    /** The header names the month ("yyyy-MM"). */
    void setMonthTitle(String month);

    /** Another month is loading. */
    void refresh();
}
