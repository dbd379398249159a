package com.wellelia.main.code.base.settings;

import android.content.Context;

import androidx.preference.Preference;

import app.core2.IdResourcesB;

/**
 * Remembers the summary set while isEnabled() is true, so setCheckedAndUpdateSummary can swap between it
 * and the off summary.
 */
public class BaseSettingsPreference extends Preference {

    private String onSummary, offSummary;

    public BaseSettingsPreference(Context context) {
        super(context);
        setLayoutResource(IdResourcesB.settingsPreference); //Set Layout
    }


    @Override
    public void setSummary(CharSequence summary) {
        if(isEnabled())
            if(summary != null)
                onSummary = summary.toString();
        super.setSummary(summary);
    }

    public void setOffSummary(String off){
        offSummary = off;
    }

    public void setCheckedAndUpdateSummary(boolean checked){
        setEnabled(checked);
        // The summary only changes once both summaries exist; a null summary is passed on but
        // never stored.
        if(onSummary != null && offSummary != null)
            setSummary(checked ? onSummary : offSummary);
    }
}
