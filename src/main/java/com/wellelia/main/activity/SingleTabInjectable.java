/*
 * Declares one method that injects dependencies into a SingleTabActivity.
 */
package com.wellelia.main.activity;

public interface SingleTabInjectable {
    void inject(SingleTabActivity instance);
}
