/*
 * Holds one trade-signal analysis, either from the long constructor that fills every field or from
 * the status-only constructor that marks the parse result; a main recommendation with its entry,
 * target, stop, key and reversal levels sits alongside a parallel alternative set.
 */
package app.model;

/** One trade-signal analysis in full; status 0 when parsed, 1 when parsing failed. */
public class TradeSignal {
    /**
     * Fields are not final but have no setters, so they change only through the constructors.
     */
    private String itemId;
    private String title;
    private String text;
    private String pair;
    private String typeIndex;
    private String type;
    private String directionIndex;
    private String recommendation;
    private String inPoints;
    private String takeProfit;
    private String stopLoss;
    private String keyLevels;
    private String revPoints;
    /**
     * The alt fields mirror the six main recommendation fields one for one and are passed in the
     * same order right after them.
     */
    private String altRecommendation;
    private String altInPoints;
    private String altTakeProfit;
    private String altStopLoss;
    private String altKeyLevels;
    private String altRevPoints;
    private String lang;
    private String createdAt;
    /**
     * Here 0 means parsed and 1 failed, unlike ListResult and EconomicEventDetail, where 1 is
     * parsed and 2 failed, so status checks cannot be shared between them.
     */
    private int status;
    private String img;
    private String shortText;

    /**
     * Twenty-four positional arguments, most of them strings, so two swapped arguments still
     * compile; status sits between createdAt and img.
     */
    public TradeSignal(String itemId, String title, String text, String pair, String typeIndex, String type, String directionIndex, String recommendation, String inPoints, String takeProfit, String stopLoss, String keyLevels, String revPoints, String altRecommendation, String altInPoints, String altTakeProfit, String altStopLoss, String altKeyLevels, String altRevPoints, String lang, String createdAt, int status, String img, String shortText) {
        this.itemId = itemId;
        this.title = title;
        this.text = text;
        this.pair = pair;
        this.typeIndex = typeIndex;
        this.type = type;
        this.directionIndex = directionIndex;
        this.recommendation = recommendation;
        this.inPoints = inPoints;
        this.takeProfit = takeProfit;
        this.stopLoss = stopLoss;
        this.keyLevels = keyLevels;
        this.revPoints = revPoints;
        this.altRecommendation = altRecommendation;
        this.altInPoints = altInPoints;
        this.altTakeProfit = altTakeProfit;
        this.altStopLoss = altStopLoss;
        this.altKeyLevels = altKeyLevels;
        this.altRevPoints = altRevPoints;
        this.lang = lang;
        this.createdAt = createdAt;
        this.status = status;
        this.img = img;
        this.shortText = shortText;
    }

    /**
     * Leaves every string field null, so code reading a failure object must check getStatus before
     * the text fields.
     */
    public TradeSignal(int status) {
        this.status = status;
    }

    public String getItemId() { return itemId; }
    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getPair() { return pair; }
    public String getTypeIndex() { return typeIndex; }
    public String getType() { return type; }
    public String getDirectionIndex() { return directionIndex; }
    public String getRecommendation() { return recommendation; }
    public String getInPoints() { return inPoints; }
    public String getTakeProfit() { return takeProfit; }
    public String getStopLoss() { return stopLoss; }
    public String getKeyLevels() { return keyLevels; }
    public String getRevPoints() { return revPoints; }
    public String getAltRecommendation() { return altRecommendation; }
    public String getAltInPoints() { return altInPoints; }
    public String getAltTakeProfit() { return altTakeProfit; }
    public String getAltStopLoss() { return altStopLoss; }
    public String getAltKeyLevels() { return altKeyLevels; }
    public String getAltRevPoints() { return altRevPoints; }
    public String getLang() { return lang; }
    public String getCreatedAt() { return createdAt; }
    public int getStatus() { return status; }
    public String getImg() { return img; }
    public String getShortText() { return shortText; }
}
