package app.core;

import contracts.LanguageChangeListener;

/** Tells the one registered screen (About, while it exists) that LanguageProvider's language changed. */
public final class LanguageNotifier {
    private static final LanguageNotifier INSTANCE = new LanguageNotifier();

    private volatile LanguageChangeListener listener;

    public static LanguageNotifier getInstance() {
        return INSTANCE;
    }

    public void setListener(LanguageChangeListener listener) {
        this.listener = listener;
    }

    void languageChanged() {
        LanguageChangeListener current = listener;
        if (current != null) {
            current.onLanguageChanged();
        }
    }
}
