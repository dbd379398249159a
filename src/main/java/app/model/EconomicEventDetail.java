package app.model;

import java.util.*;

/** A calendar event in full, with its past values; status 1 parsed, 2 failed. */
public class EconomicEventDetail {
    private final String id;
    private final String time;
    private final String countryCode;
    private final String countryName;
    private final String event;
    private final String priority;
    private final String previous;
    private final String forecast;
    private final String actual;
    private final String lang;
    private final String description;
    private final String createdAt;
    private int status;
    public List<EventValues> events;

    public EconomicEventDetail(int status) {
        this(null, null, null, null, null, null, null, null, null, null, null, null);
        this.status = status;
    }

    public EconomicEventDetail(String id, String time, String countryCode, String countryName, String event, String priority, String previous, String forecast, String actual, String lang, String description, String createdAt) {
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
        this.description = description;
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
    public String getDescription() { return description; }
    public String getCreatedAt() { return createdAt; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
