/*
 * Maps timeframe codes to uppercase labels, kept in put order from "m1" to "d1"; each call returns
 * a new map.
 */
package app.catalog;

import java.util.LinkedHashMap;

/**
 * Timeframe codes mapped to their display labels.
 */
public abstract class TimeframeLabels {

    public static LinkedHashMap<String, String> timeframes() {
        LinkedHashMap frames = new LinkedHashMap();
        frames.put("m1", "M1");
        frames.put("m5", "M5");
        frames.put("m15", "M15");
        frames.put("m30", "M30");
        frames.put("h1", "H1");
        frames.put("h4", "H4");
        frames.put("d1", "D1");
        return frames;
    }
}
