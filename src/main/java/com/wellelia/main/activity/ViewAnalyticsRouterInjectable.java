/*
 * Declares one method that injects dependencies into a ViewAnalyticsRouterActivity.
 */
package com.wellelia.main.activity;

public interface ViewAnalyticsRouterInjectable {
    void inject(ViewAnalyticsRouterActivity instance);
}
