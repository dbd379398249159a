package app.core;

import java.util.Locale;

import app.util.AppUtils;
import app.util.Prefs;

/** The app's content language: the stored choice, or the device language until one is made. */
public abstract class LanguageProvider {
    private static final String KEY = "LANGUAGE";

    public static String getLanguage() {
        return Prefs.getString(KEY, AppUtils.getLanguageCode());
    }

    public static void setLanguage(String language) {
        Prefs.putString(KEY, language);
        LanguageNotifier.getInstance().languageChanged();
    }

    /** Goes back to the device language. */
    public static void reset() {
        setLanguage(AppUtils.getLanguageCode());
    }

    public static Locale getLocale() {
        return new Locale(getLanguage());
    }
}
