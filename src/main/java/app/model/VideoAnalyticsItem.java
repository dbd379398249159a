/*
 * Immutable holder for one video analysis: the constructor takes all eleven values at once, and
 * each getter hands back its field as stored. No value is parsed or checked, so the dates and
 * createdAt stay the strings given, and a null passes straight through to readers.
 */
package app.model;

import java.util.*;

/** A video analysis: ids, dates, pair, images, language and its timeframes (time to title). */
public class VideoAnalyticsItem {
    private final String id;
    private final String title;
    private final String videoId;
    private final String dateTo;
    private final String dateFrom;
    private final String pair;
    private final String thumbUrl;
    private final String imgUrl;
    private final String lang;
    private final String createdAt;
    /**
     * The constructor keeps the map reference it receives, and getTimeframes returns that same
     * map, so a change made through either side is seen by every holder of this item.
     */
    private final HashMap<String, String> timeframes;

    public VideoAnalyticsItem(String id, String title, String videoId, String dateTo, String dateFrom, String pair, String thumbUrl, String imgUrl, String lang, String createdAt, HashMap<String, String> timeframes) {
        this.id = id;
        this.title = title;
        this.videoId = videoId;
        this.dateTo = dateTo;
        this.dateFrom = dateFrom;
        this.pair = pair;
        this.thumbUrl = thumbUrl;
        this.imgUrl = imgUrl;
        this.lang = lang;
        this.createdAt = createdAt;
        this.timeframes = timeframes;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getVideoId() { return videoId; }
    public String getDateTo() { return dateTo; }
    public String getDateFrom() { return dateFrom; }
    public String getPair() { return pair; }
    public String getThumbUrl() { return thumbUrl; }
    public String getImgUrl() { return imgUrl; }
    public String getLang() { return lang; }
    public String getCreatedAt() { return createdAt; }
    public HashMap<String, String> getTimeframes() { return timeframes; }
}
