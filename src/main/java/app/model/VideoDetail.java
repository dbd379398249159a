/*
 * Holder for one strategy article in two shapes. The full constructor fills every content field
 * and leaves status at 0. The status-only constructor passes null for all eleven content fields
 * and then sets status. Readers should check getStatus before trusting any content getter.
 */
package app.model;

/**
 * A strategy article: title, short text, HTML body, image, language, subtitles (its timeframes),
 * indicators, state and files; status 0 parsed, 1 failed.
 */
public class VideoDetail {
    private final String id;
    private final String title;
    private final String shortText;
    private final String html;
    private final String img;
    private final String lang;
    private final String[] subtitles;
    private final String[] indicators;
    private final String state;
    private final String[] files;
    private final String createdAt;
    /**
     * The only mutable field: setStatus may change it after construction, and the full constructor
     * leaves it at Java's default of 0.
     */
    private int status;

    public VideoDetail(int status) {
        this(null, null, null, null, null, null, null, null, null, null, null);
        this.status = status;
    }

    public VideoDetail(String id, String title, String shortText, String html, String img, String lang, String[] subtitles, String[] indicators, String state, String[] files, String createdAt) {
        this.id = id;
        this.title = title;
        this.shortText = shortText;
        this.html = html;
        this.img = img;
        this.lang = lang;
        // The three arrays are stored and returned by reference, so a caller writing into one
        // changes this article.
        this.subtitles = subtitles;
        this.indicators = indicators;
        this.state = state;
        this.files = files;
        this.createdAt = createdAt;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getShortText() { return shortText; }
    public String getHtml() { return html; }
    public String getImg() { return img; }
    public String getLang() { return lang; }
    public String[] getSubtitles() { return subtitles; }
    public String[] getIndicators() { return indicators; }
    public String getState() { return state; }
    public String[] getFiles() { return files; }
    public String getCreatedAt() { return createdAt; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
