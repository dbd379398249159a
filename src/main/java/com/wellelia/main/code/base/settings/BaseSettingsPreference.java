package com.wellelia.main.code.base.settings;

import android.content.Context;

import androidx.preference.Preference;

import app.core2.IdResourcesB;

/**
 * Remembers the summary set while L() is true, so setCheckedAndUpdateSummary can swap between it
 * and the off summary.
 */
public class BaseSettingsPreference extends Preference {

    private String onSummary, offSummary;

    public BaseSettingsPreference(Context context) {
        super(context);
        x0(IdResourcesB.settingsPreference); //Set Layout
    }


    @Override
    public void D0(CharSequence summary) {
        if(L())
            if(summary != null)
                onSummary = summary.toString();
        super.D0(summary);
    }

    public void setOffSummary(String off){
        offSummary = off;
    }

    public void setCheckedAndUpdateSummary(boolean checked){
        r0(checked);
        // The summary only changes once both summaries exist; a null summary is passed on but
        // never stored.
        if(onSummary != null && offSummary != null)
            D0(checked ? onSummary : offSummary);
    }
}
