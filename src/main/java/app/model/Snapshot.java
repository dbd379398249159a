/*
 * Holds one pair's signal on one timeframe: ten indicator readings as ints and the identifying and
 * timing strings are fixed at construction, while the signal type and lock flag are the only
 * mutable parts and are set afterwards.
 */
package app.model;

/**
 * One pair's signal on one timeframe: the ten indicator trends (each an index), its key, symbol,
 * chart link, display name, server time, time in the user's zone, state, favourite flag, type and
 * lock.
 */
public class Snapshot {
    /**
     * Each of these ten ints is an index rather than a raw indicator value, and the constructor
     * stores them without range checks.
     */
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
    private final String symbol;
    private final String pairLink;
    private final String name;
    /**
     * Both timestamp and date are stored as text; no conversion between them happens here.
     */
    private final String timestamp;
    private final String date;
    private final String state;
    private final boolean favorite;
    /**
     * Starts as an empty string rather than null, so getSignalType returns "" until setSignalType
     * is called.
     */
    private String signalType = "";
    /**
     * Defaults to false and the constructor never sets it, so a snapshot stays unlocked until
     * setLocked(true).
     */
    private boolean locked;

    /**
     * Eighteen positional arguments, the ten ints first in field order; signalType and locked are
     * not among them.
     */
    public Snapshot(int ma10, int ma20, int ma50, int ma100, int macd, int bbands, int ichimoku, int stochastic, int williams, int zigzag, String key, String symbol, String pairLink, String name, String timestamp, String date, String state, boolean favorite) {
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
        this.symbol = symbol;
        this.pairLink = pairLink;
        this.name = name;
        this.timestamp = timestamp;
        this.date = date;
        this.state = state;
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
    public String getSymbol() { return symbol; }
    public String getPairLink() { return pairLink; }
    public String getName() { return name; }
    public String getTimestamp() { return timestamp; }
    /** The time in the user's time zone, "yyyy-MM-dd HH:mm:ss". */
    public String getDate() { return date; }
    public String getState() { return state; }
    public boolean isFavorite() { return favorite; }
    public String getSignalType() { return signalType; }
    public void setSignalType(String signalType) { this.signalType = signalType; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
}
