/*
 * Declares one method that injects dependencies into a ViewCalendarRouterActivity.
 */
package com.wellelia.main.activity;

public interface ViewCalendarRouterInjectable {
    void inject(ViewCalendarRouterActivity instance);
}
