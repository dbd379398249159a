package app.core2;

/**
 * XML-resource ids the code reads (holder rule: ids from the generated R).
 */
public abstract class XmlResources {

    // settings: SettingsActivity, its pages and the MetaTrader server list
    public static int dummy_fill_xml = com.wellelia.main.R.xml.settings_preferences;
}
