/*
 * Holds one analysis row or a date header row in one type: the twelve-argument constructor fills a
 * normal row, the one-argument constructor makes a header, and getRowType reports which, so a list
 * can interleave both.
 */
package app.model;

/** One analysis as a list row: ids, title, pair, type and direction, with its date and time. */
public class SignalListItem {
    /**
     * Fields are not final, but there are no setters, so values change only through the
     * constructors.
     */
    private String itemId;
    private String title;
    private String text;
    private String pair;
    private String typeIndex;
    private String type;
    /**
     * typeIndex and directionIndex are strings, not ints, so callers must parse them before using
     * them as indexes.
     */
    private String directionIndex;
    private String createdAt;
    private String date;
    private String time;
    private String img;
    private String shortText;

    public SignalListItem(String itemId, String title, String text, String pair, String typeIndex, String type, String directionIndex, String createdAt, String date, String time, String img, String shortText) {
        this.itemId = itemId;
        this.title = title;
        this.text = text;
        this.pair = pair;
        this.typeIndex = typeIndex;
        this.type = type;
        this.directionIndex = directionIndex;
        this.createdAt = createdAt;
        this.date = date;
        this.time = time;
        this.img = img;
        this.shortText = shortText;
    }

    public String getItemId() { return itemId; }
    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getPair() { return pair; }
    public String getTypeIndex() { return typeIndex; }
    public String getType() { return type; }
    public String getDirectionIndex() { return directionIndex; }
    public String getCreatedAt() { return createdAt; }
    public String getDate() { return date; }
    public String getTime() { return time; }
    public String getImg() { return img; }
    public String getShortText() { return shortText; }

    // ui: app.list.ItemAdapter inserts a header row (row type 0) before each new date
    private boolean header;
    /**
     * A header row keeps only date, set to the group label; all other fields are null.
     */
    public SignalListItem(String group) {
        this(null, null, null, null, null, null, null, null, group, null, null, null);
        this.header = true;
    }
    /**
     * 0 for header rows, 1 for any row built by the full constructor.
     */
    public int getRowType() { return header ? 0 : 1; }
}
