package core;

import locale.LocaleManager;

/** Runs the home screen's start-up hooks: the locale check of LocaleManager. */
public abstract class AppInitializer {
    public static void initialize(LocaleManager localeManager) {
        localeManager.refresh();
    }
}
