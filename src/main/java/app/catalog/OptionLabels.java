package app.catalog;

import com.wellelia.main.MainApp;

import app.core2.IdResourcesC;

import java.util.LinkedHashMap;

/**
 * Option codes ("1" to "3") mapped to their translated labels,
 * resolved at call time via MainApp.appContext.getString(...).
 */
public abstract class OptionLabels {

    /**
     * Each call builds a new map and reads the labels from the current app context.
     */
    public static LinkedHashMap optionLabels() {
        LinkedHashMap labels = new LinkedHashMap();
        labels.put("1", MainApp.appContext.getString(IdResourcesC.optionLabel1));
        labels.put("2", MainApp.appContext.getString(IdResourcesC.optionLabel2));
        labels.put("3", MainApp.appContext.getString(IdResourcesC.optionLabel3));
        return labels;
    }
}
