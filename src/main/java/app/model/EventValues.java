/*
 * Holds one past release of an event as four fixed strings, stored by the constructor as given and
 * returned by the getters.
 */
package app.model;

/** One past release of an event: its time and values. */
public class EventValues {
    private final String timeValue;
    private final String actual;
    private final String forecast;
    private final String previous;

    /**
     * The order is actual, forecast, previous, the reverse of EconomicEvent's previous, forecast,
     * actual.
     */
    public EventValues(String timeValue, String actual, String forecast, String previous) {
        this.timeValue = timeValue;
        this.actual = actual;
        this.forecast = forecast;
        this.previous = previous;
    }

    public String getTimeValue() { return timeValue; }
    public String getActual() { return actual; }
    public String getForecast() { return forecast; }
    public String getPrevious() { return previous; }
}
