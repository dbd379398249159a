package app.model;

/** A pair's indicator signals (each an index) with its titles, dates and favourite flag. */
public class Snapshot {
    private final int ma10;
    private final int ma20;
    private final int ma50;
    private final int ma100;
    private final int macd;
    private final int bbands;
    private final int ichimoku;
    private final int stochastic;
    private final int williams;
    private final int zigzag;
    private final String key;
    private final String pair;
    private final String pairLink;
    private final String title;
    private final String date;
    private final String shiftedDate;
    private final String desc;
    private final boolean favorite;

    public Snapshot(int ma10, int ma20, int ma50, int ma100, int macd, int bbands, int ichimoku, int stochastic, int williams, int zigzag, String key, String pair, String pairLink, String title, String date, String shiftedDate, String desc, boolean favorite) {
        this.ma10 = ma10;
        this.ma20 = ma20;
        this.ma50 = ma50;
        this.ma100 = ma100;
        this.macd = macd;
        this.bbands = bbands;
        this.ichimoku = ichimoku;
        this.stochastic = stochastic;
        this.williams = williams;
        this.zigzag = zigzag;
        this.key = key;
        this.pair = pair;
        this.pairLink = pairLink;
        this.title = title;
        this.date = date;
        this.shiftedDate = shiftedDate;
        this.desc = desc;
        this.favorite = favorite;
    }

    public int getMa10() { return ma10; }
    public int getMa20() { return ma20; }
    public int getMa50() { return ma50; }
    public int getMa100() { return ma100; }
    public int getMacd() { return macd; }
    public int getBbands() { return bbands; }
    public int getIchimoku() { return ichimoku; }
    public int getStochastic() { return stochastic; }
    public int getWilliams() { return williams; }
    public int getZigzag() { return zigzag; }
    public String getKey() { return key; }
    public String getPair() { return pair; }
    public String getPairLink() { return pairLink; }
    public String getTitle() { return title; }
    public String getDate() { return date; }
    public String getShiftedDate() { return shiftedDate; }
    public String getDesc() { return desc; }
    public boolean isFavorite() { return favorite; }
}
