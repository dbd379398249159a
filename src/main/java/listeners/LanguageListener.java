package listeners;

/** Told the old and the new language after the language changed. */
public interface LanguageListener {
    void onLanguageChanged(String oldLanguage, String newLanguage);
}
