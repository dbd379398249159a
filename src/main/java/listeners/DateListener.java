package listeners;

/** Told the month and year picked. */
public interface DateListener {
    void onDateSet(int month, int year);
}
