/*
 * A checkbox preference that records each non-null summary set while enabled as its on summary,
 * then lets setCheckedAndUpdateSummary enable or disable the row and show the on or off summary
 * once both exist.
 */
package com.wellelia.main.code.base.settings;

import android.content.Context;

import androidx.preference.CheckBoxPreference;

import app.core2.IdResourcesB;

public class BaseSettingsPreferenceSwitch extends CheckBoxPreference {

    private String onSummary, offSummary;

    public BaseSettingsPreferenceSwitch(Context context) {
        super(context);
        setLayoutResource(IdResourcesB.settingsSwitch); //Set Layout
    }

    @Override
    public void setSummary(CharSequence summary) {
        if(isEnabled() && summary != null)
            onSummary = summary.toString();
        super.setSummary(summary);
    }

    public void setOffSummary(String off){
        offSummary = off;
    }

    public void setCheckedAndUpdateSummary(boolean checked){
        // Disabling first matters: the off summary is then set while disabled, so it is not
        // recorded over the on summary.
        setEnabled(checked);
        if(onSummary != null && offSummary != null)
            setSummary(checked ? onSummary : offSummary);
    }
}
