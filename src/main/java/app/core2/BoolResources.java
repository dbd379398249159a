package app.core2;

/**
 * Non-final: read at run time, unusable as switch case labels.
 */
public abstract class BoolResources {
    public static int boolA = 2132148229;
    public static int boolB = 2132148230;

    // settings: SettingsActivity, its pages and the MetaTrader server list
    public static int a = com.wellelia.main.R.xml.settings_preferences;
    public static int preferences = com.wellelia.main.R.xml.settings_preferences;
}
