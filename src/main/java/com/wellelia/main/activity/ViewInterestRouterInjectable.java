/*
 * Declares one method that injects dependencies into a ViewInterestRouterActivity.
 */
package com.wellelia.main.activity;

public interface ViewInterestRouterInjectable {
    void inject(ViewInterestRouterActivity instance);
}
