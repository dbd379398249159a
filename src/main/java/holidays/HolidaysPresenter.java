package holidays;

/** The day dialog's presenter (app.calendar.dialog.HolidaysDialogPresenter) as the dialog starts it. */
public interface HolidaysPresenter {

    /** Shows the day with its holidays. */
    void start();
}
