/*
 * Adds a description, a mutable parse status and a public list of past releases to a calendar
 * event, so one object can be either a full event or only a status marker.
 */
package app.model;

import java.util.ArrayList;

/** A calendar event in full, with its description and past values; status 1 parsed, 2 failed. */
public class EconomicEventDetail extends EconomicEvent {
    private final String description;
    private int status;
    public ArrayList<EventValues> events;

    /**
     * description sits before createdAt in this argument list, though the superclass takes
     * createdAt right after lang.
     */
    public EconomicEventDetail(String id, String time, String countryCode, String countryName, String event, String priority, String previous, String forecast, String actual, String lang, String description, String createdAt) {
        super(id, time, countryCode, countryName, event, priority, previous, forecast, actual, lang, createdAt);
        this.description = description;
    }

    /**
     * Every string field, inherited ones included, is null and events stays null, so callers
     * should check getStatus before reading fields.
     */
    public EconomicEventDetail(int status) {
        this(null, null, null, null, null, null, null, null, null, null, null, null);
        this.status = status;
    }

    public String getDescription() { return description; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
