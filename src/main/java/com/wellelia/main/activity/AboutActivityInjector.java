package com.wellelia.main.activity;

/** The activity component's injector of AboutActivity (AboutActivityBase calls it once). */
public interface AboutActivityInjector {
    void injectAboutActivity(AboutActivity instance);
}
