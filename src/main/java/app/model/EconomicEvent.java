/*
 * Holds one economic calendar event as fixed strings: the constructor copies its eleven arguments
 * into final fields and the getters hand them back, and EconomicEventDetail passes its own values
 * up through this constructor.
 */
package app.model;

/** A calendar event with its values. */
public class EconomicEvent {
    private final String id;
    private final String time;
    private final String countryCode;
    private final String countryName;
    private final String event;
    /**
     * Priority and the previous, forecast and actual values are kept as text, so any numeric
     * comparison is left to the caller.
     */
    private final String priority;
    private final String previous;
    private final String forecast;
    private final String actual;
    private final String lang;
    private final String createdAt;

    /**
     * createdAt comes last here, right after lang, and the subclass passes its values up in this
     * same order.
     */
    public EconomicEvent(String id, String time, String countryCode, String countryName, String event, String priority, String previous, String forecast, String actual, String lang, String createdAt) {
        this.id = id;
        this.time = time;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.event = event;
        this.priority = priority;
        this.previous = previous;
        this.forecast = forecast;
        this.actual = actual;
        this.lang = lang;
        this.createdAt = createdAt;
    }

    public String getId() { return id; }
    public String getTime() { return time; }
    public String getCountryCode() { return countryCode; }
    public String getCountryName() { return countryName; }
    public String getEvent() { return event; }
    public String getPriority() { return priority; }
    public String getPrevious() { return previous; }
    public String getForecast() { return forecast; }
    public String getActual() { return actual; }
    public String getLang() { return lang; }
    public String getCreatedAt() { return createdAt; }
}
