package holidays;

import java.util.ArrayList;

/** The day dialog (HolidaysListDialogView): a day of the month, its weekday and its holidays. */
public interface HolidaysView {

    void showDay(int day, String dayOfWeek, ArrayList<?> items);
}
