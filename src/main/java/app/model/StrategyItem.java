/*
 * Holds one strategy as fields the constructor sets once and the getters return.
 */
package app.model;

/** A strategy: id, title, image, state, creation time and timeframes. */
public class StrategyItem {
    private final String id;
    private final String title;
    private final String img;
    private final String state;
    private final String createdAt;
    /**
     * The timeframes array is kept and returned as the same reference, so a caller that changes
     * its elements changes this item too; it is null if null was passed.
     */
    private final String[] timeframes;

    public StrategyItem(String id, String title, String img, String state, String createdAt, String[] timeframes) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.state = state;
        this.createdAt = createdAt;
        this.timeframes = timeframes;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getImg() { return img; }
    public String getState() { return state; }
    public String getCreatedAt() { return createdAt; }
    public String[] getTimeframes() { return timeframes; }
}
