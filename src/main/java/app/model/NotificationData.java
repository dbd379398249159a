/*
 * Keeps one push message as fixed fields: nine strings from the payload plus an int kind, all set
 * once by the constructor and read back through getters.
 */
package app.model;

/**
 * One push message as the notifications keep it: the payload's fields and its kind (0 default,
 * 1 fundamental analysis, 2 video, 3 calendar, 4 custom).
 */
public class NotificationData {
    private final String id;
    private final String clickAction;
    private final String message;
    private final String videoId;
    private final String timeframes;
    private final String title;
    private final String pair;
    private final String url;
    private final String date;
    /**
     * The constructor does not check this against the 0 to 4 range, so any int is stored as given.
     */
    private final int type;

    /**
     * Arguments are positional and mostly strings, so swapping two of them, such as title and
     * pair, still compiles; keep the order in step with the fields.
     */
    public NotificationData(String id, String clickAction, String message, String videoId, String timeframes,
                            String title, String pair, String url, String date, int type) {
        this.id = id;
        this.clickAction = clickAction;
        this.message = message;
        this.videoId = videoId;
        this.timeframes = timeframes;
        this.title = title;
        this.pair = pair;
        this.url = url;
        this.date = date;
        this.type = type;
    }

    public String getId() { return id; }
    public String getClickAction() { return clickAction; }
    public String getMessage() { return message; }
    public String getVideoId() { return videoId; }
    public String getTimeframes() { return timeframes; }
    public String getTitle() { return title; }
    public String getPair() { return pair; }
    public String getUrl() { return url; }
    public String getDate() { return date; }
    public int getType() { return type; }
}
