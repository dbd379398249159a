package com.wellelia.main.code.base.settings;

import android.content.Context;

import androidx.preference.ListPreference;

public class BaseSettingsPreferenceList extends ListPreference {

    /**
     * Only subclasses can create it, with the context the list row lives in.
     */
    protected BaseSettingsPreferenceList(Context context) {
        super(context, null);
    }
}
