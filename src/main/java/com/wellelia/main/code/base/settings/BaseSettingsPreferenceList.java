package com.wellelia.main.code.base.settings;

import androidx.preference.ListPreference;

public class BaseSettingsPreferenceList extends ListPreference {

    /**
     * Only subclasses can create it, and both super arguments are null.
     */
    protected BaseSettingsPreferenceList() {
        super(null, null);
    }
}
