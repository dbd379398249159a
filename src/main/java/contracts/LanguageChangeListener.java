package contracts;

/** A screen that redraws its language-dependent text when the app language changes. */
public interface LanguageChangeListener {
    void onLanguageChanged();
}
