/*
 * Declares one method that injects dependencies into a SettingsActivity.
 */
package com.wellelia.main.activity;

public interface SettingsInjectable {
    void inject(SettingsActivity instance);
}
