package com.wellelia.main.activity;

public interface VideoAnalyticsRouterInjector {
    /**
     * Fills the dependency fields of a ViewVideoAnalyticsRouterActivity instance.
     */
    void inject(ViewVideoAnalyticsRouterActivity instance);
}
