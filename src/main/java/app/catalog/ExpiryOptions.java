/*
 * Builds the minute choices from "0m" up to "60m", in ten-minute steps after 5, with labels read
 * from resources on each call into a new insertion-ordered map.
 */
package app.catalog;

import com.wellelia.main.MainApp;

import app.core2.IdResourcesC;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Minute presets ("0m" to "60m") mapped to their translated labels.
 */
public abstract class ExpiryOptions {

    public static Map expiryOptions() {
        Map options = new LinkedHashMap();
        // Zero uses its own string; every other entry fills minutesFormat with the number, so "5m"
        // gets that format applied to "5".
        options.put("0m", MainApp.appContext.getString(IdResourcesC.minutesZero));
        options.put("5m", MainApp.appContext.getString(IdResourcesC.minutesFormat, "5"));
        options.put("10m", MainApp.appContext.getString(IdResourcesC.minutesFormat, "10"));
        options.put("20m", MainApp.appContext.getString(IdResourcesC.minutesFormat, "20"));
        options.put("30m", MainApp.appContext.getString(IdResourcesC.minutesFormat, "30"));
        options.put("40m", MainApp.appContext.getString(IdResourcesC.minutesFormat, "40"));
        options.put("50m", MainApp.appContext.getString(IdResourcesC.minutesFormat, "50"));
        options.put("60m", MainApp.appContext.getString(IdResourcesC.minutesFormat, "60"));
        return options;
    }
}
