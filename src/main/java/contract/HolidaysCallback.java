package contract;

import java.util.ArrayList;

/** What app.calendar.HolidaysLoader reports, from its request thread. */
public interface HolidaysCallback {

    /** None of the month's holidays is in a chosen country. */
    void onResetRequested();

    void onError(int messageId);

    void onHolidaysLoaded(ArrayList items);
}
