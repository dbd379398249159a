package com.wellelia.main.activity;

public interface StrategiesRouterInjector {
    /**
     * Fills the dependency fields of a ViewStrategiesRouterActivity instance.
     */
    void inject(ViewStrategiesRouterActivity instance);
}
