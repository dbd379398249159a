package com.wellelia.main.code.base.settings;

import android.content.Context;

import androidx.preference.CheckBoxPreference;

import app.core2.IdResourcesB;

public class BaseSettingsPreferenceSwitch extends CheckBoxPreference {

    /**
     * Same on/off summary swap as BaseSettingsPreference; nothing happens until both summaries are
     * set.
     */
    private String onSummary, offSummary;

    public BaseSettingsPreferenceSwitch(Context context) {
        super(context);
        x0(IdResourcesB.settingsSwitch); //Set Layout
    }

    @Override
    public void D0(CharSequence summary) {
        // A null summary is passed on but never stored as the on summary.
        if(L() && summary != null)
            onSummary = summary.toString();
        super.D0(summary);
    }

    public void setOffSummary(String off){
        offSummary = off;
    }

    public void setCheckedAndUpdateSummary(boolean checked){
        r0(checked);
        if(onSummary != null && offSummary != null)
            D0(checked ? onSummary : offSummary);
    }
}
