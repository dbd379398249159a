/*
 * Component contract whose inject method fills the fragment's injected fields.
 */
package app.calendar.ui;

public interface CalendarEventDetailComponent {

    void inject(CalendarEventDetailFragment fragment);
}
