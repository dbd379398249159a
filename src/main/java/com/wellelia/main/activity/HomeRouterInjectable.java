/*
 * Declares one method that injects dependencies into a HomeRouterActivity.
 */
package com.wellelia.main.activity;

public interface HomeRouterInjectable {
    void inject(HomeRouterActivity instance);
}
