package contract;

/** Loads the holidays of a month ("yyyy-MM") and reports to its HolidaysCallback. */
public interface HolidaysLoading {

    void loadHolidays(String month);
}
