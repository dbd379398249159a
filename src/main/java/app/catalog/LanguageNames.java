/*
 * Lists the languages the app offers as a map from lowercase two-letter code to a name fetched
 * through MainApp.appContext on every call, so names follow the current locale and a fresh map is
 * returned each time.
 */
package app.catalog;

import com.wellelia.main.MainApp;

import app.core2.IdResourcesC;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Language codes mapped to their translated display names.
 */
public abstract class LanguageNames {

    public static Map languages() {
        // Insertion order, not alphabetical order, sets the listing: "en" first, then "ru", ending
        // with "vi", 14 languages in all, and callers iterating the map get exactly this sequence.
        Map langs = new LinkedHashMap();
        langs.put("en", MainApp.appContext.getString(IdResourcesC.languageEn));
        langs.put("ru", MainApp.appContext.getString(IdResourcesC.languageRu));
        langs.put("fr", MainApp.appContext.getString(IdResourcesC.languageFr));
        langs.put("de", MainApp.appContext.getString(IdResourcesC.languageDe));
        langs.put("pl", MainApp.appContext.getString(IdResourcesC.languagePl));
        langs.put("es", MainApp.appContext.getString(IdResourcesC.languageEs));
        langs.put("pt", MainApp.appContext.getString(IdResourcesC.languagePt));
        langs.put("th", MainApp.appContext.getString(IdResourcesC.languageTh));
        langs.put("id", MainApp.appContext.getString(IdResourcesC.languageId));
        langs.put("ar", MainApp.appContext.getString(IdResourcesC.languageAr));
        langs.put("tr", MainApp.appContext.getString(IdResourcesC.languageTr));
        langs.put("ms", MainApp.appContext.getString(IdResourcesC.languageMs));
        langs.put("zh", MainApp.appContext.getString(IdResourcesC.languageZh));
        langs.put("vi", MainApp.appContext.getString(IdResourcesC.languageVi));
        return langs;
    }
}
