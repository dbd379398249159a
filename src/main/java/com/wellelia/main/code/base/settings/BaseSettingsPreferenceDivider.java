/*
 * A plain preference row whose only change is the layout IdResourcesB.settingsDivider, set when it
 * is built.
 */
package com.wellelia.main.code.base.settings;

import android.content.Context;

import androidx.preference.Preference;

import app.core2.IdResourcesB;

public class BaseSettingsPreferenceDivider extends Preference {

    public BaseSettingsPreferenceDivider(Context context) {
        super(context);
        setLayoutResource(IdResourcesB.settingsDivider); //Set Layout
    }
}
